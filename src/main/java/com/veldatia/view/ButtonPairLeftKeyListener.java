/*
 * On the left key, focuses the OK button and enlarges its text while shrinking the cancel
 * button's, so the larger label marks the focused choice.
 */
package com.veldatia.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

/**
 * left key listener of a button pair
 */
final class ButtonPairLeftKeyListener implements View.OnKeyListener {

    private final TextView okButton;
    private final TextView cancelButton;

    ButtonPairLeftKeyListener(TextView okButton, TextView cancelButton) {
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the left key is consumed; other keys return false for default handling. The action
        // is unchecked, so both the down and the up event of one press run this.
        switch (event.getKeyCode()) {

        case KeyEvent.KEYCODE_DPAD_LEFT:
            ToastHelper.focusView(okButton);
            okButton.setTextSize(AppConstants.textSizeLarge);
            cancelButton.setTextSize(AppConstants.textSizeSmall);
            ret = true;
            break;
        default:
            break;
        }
        return ret;
    }
}
