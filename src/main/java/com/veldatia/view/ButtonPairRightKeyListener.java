/*
 * Mirror of the left-key listener: on the right key, focuses the cancel button and enlarges its
 * text while shrinking the OK button's, so the larger label marks the focused choice.
 */
package com.veldatia.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

/**
 * right key listener of a button pair
 */
final class ButtonPairRightKeyListener implements View.OnKeyListener {

        private final TextView okButton;
        private final TextView cancelButton;

        /**
         * Takes the cancel button first, the reverse of the left-key listener; DialogHelper passes
         * (negative, positive), so cancelButton is the right-hand button.
         */
        ButtonPairRightKeyListener(TextView cancelBtn, TextView okButton) {
                this.cancelButton = cancelBtn;
                this.okButton = okButton;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                        ToastHelper.focusView(cancelButton);
                        cancelButton.setTextSize(AppConstants.textSizeLarge);
                        okButton.setTextSize(AppConstants.textSizeSmall);
                        ret = true;
                        break;
                default:
                        break;
                }
                return ret;
        }
}
