/*
 * Calls the fragment's resetButtons each time the watched view gains focus; losing focus does
 * nothing.
 */
package com.veldatia.fragment;

import android.view.View;

final class TypeListFocusListener implements View.OnFocusChangeListener {
    final STypeListFragment fragment;

    TypeListFocusListener(final STypeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {// 获取到焦点
            fragment.resetButtons();
        }
    }
}
