/*
 * When the watched view gains focus, the delete button loses its label and its focusability, so it
 * can be reached again only after a row click labels it.
 */
package com.veldatia.fragment;

import android.view.View;

final class StoreFocusListener implements View.OnFocusChangeListener {
    final SStoreFragment fragment;

    StoreFocusListener(final SStoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {// 获取到焦点
            fragment.deleteView.setText("");
            fragment.deleteView.setFocusable(false);
        }
    }

}
