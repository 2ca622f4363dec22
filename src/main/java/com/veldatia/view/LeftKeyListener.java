/*
 * Moves focus to the confirm dialog's OK button when the left key reaches the cancel button,
 * without changing text sizes.
 */
package com.veldatia.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veldatia.playback.ToastHelper;

/**
 * left key listener on cancel button in confirm dialog
 */
final class LeftKeyListener implements View.OnKeyListener {

    private final TextView button;

    LeftKeyListener(TextView button) {
        this.button = button;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Consumes only the left key; other keys return false. The action is unchecked, so both
        // down and up run it.
        switch (event.getKeyCode()) {

        case KeyEvent.KEYCODE_DPAD_LEFT:
            ToastHelper.focusView(button);
            ret = true;
            break;
        default:
            break;
        }
        return ret;
    }
}
