package com.veldatia.fragment;

import android.view.View;
import android.widget.Scroller;

/**
 * Scrolls to the top when focus arrives. When focus leaves, it stores the list's selected row in
 * selectedIndex so the left key can restore it.
 */
final class MoreFocusListener implements View.OnFocusChangeListener {
    final SMoreFragment fragment;
    private final Scroller scroller;
    MoreFocusListener(final SMoreFragment fragment,final Scroller scroller) {
        this.fragment = fragment;
        this.scroller = scroller;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {// 获取到焦点时滚动到顶部
            scroller.setFinalY(0);
        } else {// 失去焦点时记录列表的选中位置
            // getSelectedItemPosition returns AdapterView.INVALID_POSITION (-1) when nothing is
            // selected.
            fragment.selectedIndex = fragment.listView.getSelectedItemPosition();
        }
    }
}
