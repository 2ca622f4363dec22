/*
 * Calls resetButtons on the fragment whenever the watched view gains focus; losing focus does
 * nothing.
 */
package com.veldatia.fragment;

import android.view.View;

final class CategoryFocusChangeListener implements View.OnFocusChangeListener {
    final SYundanCategoryFragment fragment;

    CategoryFocusChangeListener(SYundanCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // 获取到焦点时重置按钮
            fragment.resetButtons();
        }
    }
}
