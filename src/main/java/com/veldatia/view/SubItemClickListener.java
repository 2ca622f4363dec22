/*
 * Every click, even on the row already browsed, stores it as the browsed date, resets the browsed
 * program to 0, drops any queued message 8 and posts a new one at once.
 */
package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击时记录位置并刷新节目列表
 */
final class SubItemClickListener implements AdapterView.OnItemClickListener {
    final PlayHuiboListView listView;

    SubItemClickListener(final PlayHuiboListView view) {
        listView = view;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        listView.browsedDateIndex = position;
        listView.browsedEpgIndex = 0;
        listView.handler.removeMessages(8);
        listView.sendMessage(8, 0);
    }
}
