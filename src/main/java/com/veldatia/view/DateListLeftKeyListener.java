/*
 * Handles only a left-key press that goes down: when the program adapter is null or has no rows,
 * focus jumps to the channel list and the key counts as handled.
 */
package com.veldatia.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * 节目列表为空时按左键，焦点移到频道列表
 */
final class DateListLeftKeyListener implements View.OnKeyListener {
    final PlayHuiboListView listView;

    DateListLeftKeyListener(final PlayHuiboListView view) {
        listView = view;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isHandler = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // A program list with rows returns false, so the key is left to the default handling;
            // the key-up of the same press is never matched.
            if (listView.epgAdapter != null
                    && listView.epgAdapter.getCount() != 0) {
                isHandler = false;
            } else {
                listView.channelList.requestFocus();
                isHandler = true;
            }
        } else {
            isHandler = false;
        }
        return isHandler;
    }
}
