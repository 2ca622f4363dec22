/*
 * Consumes the up key so focus stays where it is, and sends focus to SMoreFragment's option list
 * on left. Every other key and every key-up event goes to default handling.
 */
package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

final class MoreUpKeyListener implements View.OnKeyListener {
    final SMoreFragment fragment;
    MoreUpKeyListener(final SMoreFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // 消费向上键，焦点不移动
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ){
            fragment.listView.requestFocus();
            return true;
        } else {
            return false;
        }
    }
}
