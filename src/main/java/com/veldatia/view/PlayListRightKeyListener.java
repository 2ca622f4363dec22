/*
 * Key handler that acts on a right press while the source list is not visible: it hides the type
 * and category lists, opens the source list and consumes the key; otherwise the key passes
 * through.
 */
package com.veldatia.view;

import android.view.KeyEvent;
import android.view.View;

final class PlayListRightKeyListener implements View.OnKeyListener {
    final PlayListView listView;

    PlayListRightKeyListener(PlayListView view) {
        this.listView = view;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && listView.sourceList.getVisibility() != View.VISIBLE) {
            PlayListView.hideTypeAndCategory(listView);
            PlayListView.openSourceList(listView);
            return true;
        }
        return false;
    }
}
