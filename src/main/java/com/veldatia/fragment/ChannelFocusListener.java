/*
 * Calls the fragment's disableActions whenever the watched view gains focus; losing focus does
 * nothing.
 */
package com.veldatia.fragment;

import android.view.View;

final class ChannelFocusListener implements View.OnFocusChangeListener {
    final SYundanChannelFragment fragment;

    ChannelFocusListener(SYundanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.disableActions();
        }
    }
}
