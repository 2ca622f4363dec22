/*
 * Moves focus to the given button on the right key; the confirm dialog puts this listener on OK to
 * reach the cancel button.
 */
package com.veldatia.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veldatia.playback.ToastHelper;

/**
 * right key listener of a focus button
 */
final class RightKeyListener implements View.OnKeyListener {

    private final TextView button;

    RightKeyListener(TextView button) {
        this.button = button;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the right key is consumed, on both its down and up event; other keys return false
        // for default handling.
        switch (event.getKeyCode()) {

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            ToastHelper.focusView(button);
            ret = true;
            break;
        default:
            break;
        }
        return ret;
    }
}
