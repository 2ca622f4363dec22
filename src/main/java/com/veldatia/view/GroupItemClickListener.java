/*
 * Only a click on a row other than the browsed one acts: it sets that row as browsed, rewinds the
 * browsed date and program to 0 and posts message 8 at once.
 */
package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表点击事件，选中项改变时重置子列表位置并刷新节目列表
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final PlayHuiboListView listView;

    GroupItemClickListener(final PlayHuiboListView view) {
        listView = view;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if (listView.browsedChannelIndex != position) {
            listView.browsedChannelIndex = position;
            listView.browsedDateIndex = 0;
            listView.browsedEpgIndex = 0;
            if (listView.dateList != null) {
                listView.dateList.setSelection(listView.browsedDateIndex);
            }
            // Dropping any queued message 8, such as a delayed one from selection, before posting
            // leaves a single pending one.
            listView.handler
                    .removeMessages(8);
            listView.sendMessage(8, 0);
        }
    }
}
