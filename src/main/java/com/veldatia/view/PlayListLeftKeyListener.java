/*
 * Key handler that, on a left press, hides and closes the source list through PlayListView's
 * helpers and consumes the key; all other keys and key-up events pass through.
 */
package com.veldatia.view;

import android.view.KeyEvent;
import android.view.View;

final class PlayListLeftKeyListener implements View.OnKeyListener {
    final PlayListView listView;

    PlayListLeftKeyListener(PlayListView view) {
        this.listView = view;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            PlayListView.hideSourceList(listView);
            PlayListView.closeSourceList(listView);
            return true;
        }
        return false;
    }
}
