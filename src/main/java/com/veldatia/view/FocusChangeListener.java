/*
 * On every focus change, whether gained or lost, copies the channel list's selected row into the
 * channel adapter and redraws it.
 */
package com.veldatia.view;

import android.view.View;

/**
 * 当前频道列表焦点监听事件，通知当前频道选中
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
    final PlayHuiboListView listView;

    FocusChangeListener(final PlayHuiboListView view) {
        listView = view;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        // With nothing selected the position is negative, so row 0 is marked instead.
        if (listView.channelList.getSelectedItemPosition() < 0) {
            listView.channelAdapter.setSelectedIndex(0);
        } else {
            listView.channelAdapter.setSelectedIndex(listView.channelList
                    .getSelectedItemPosition());
        }
        listView.channelAdapter.notifyDataSetChanged();
    }
}
