/*
 * A newly selected row becomes the browsed channel, the browsed date and program go back to 0, and
 * message 8 is scheduled with a 500 delay rather than at once.
 */
package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表选中项改变时重置子列表位置，并延迟刷新节目列表
 */
final class GroupItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PlayHuiboListView listView;

    GroupItemSelectedListener(final PlayHuiboListView view) {
        listView = view;
    }

    public final void onItemSelected(AdapterView parent, View view, int position,
            long id) {
        if (listView.browsedChannelIndex != position) {
            listView.browsedChannelIndex = position;
            listView.browsedDateIndex = 0;
            listView.browsedEpgIndex = 0;
            // Removing the queued message 8 first means fast scrolling across rows leaves only the
            // last selection's message pending.
            listView.handler
                    .removeMessages(8);
            listView.sendMessage(8, 500);
            if (listView.dateList != null) {
                listView.dateList.setSelection(listView.browsedDateIndex);
            }
        }
    }

    public final void onNothingSelected(AdapterView parent) {
    }
}
