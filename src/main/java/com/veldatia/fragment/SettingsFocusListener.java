/*
 * Focus listener for the settings fragment; it acts only when a view loses focus while the
 * fragment's presenter is set.
 */
package com.veldatia.fragment;

import android.view.View;

final class SettingsFocusListener implements View.OnFocusChangeListener {
    final MSettingsFragment fragment;

    SettingsFocusListener(MSettingsFragment mSettingsFragment) {
        this.fragment = mSettingsFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && this.fragment.presenter != null) {
            SettingsCallback settingsCallback = this.fragment.presenter;
        }
    }
}
