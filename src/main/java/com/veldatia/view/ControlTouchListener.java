/*
 * Turns a touch on the progress bar into a seek: the touch's x position, as a fraction of the bar
 * width, scales total to the target position.
 */
package com.veldatia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * control seek touch listener
 */
final class ControlTouchListener implements View.OnTouchListener {

    final PlayHuiboControlView controlView;

    ControlTouchListener(PlayHuiboControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Refreshing lastActionTime restarts ControlHideThread's eight-second idle count.
            controlView.lastActionTime = System.currentTimeMillis();
            // Example: total 3600, bar width 600 px and a touch at x = 150 give 3600 × 0.25 = 900.
            double seek = controlView.total * (event.getX() / controlView.progressBar.getWidth());
            if (controlView.seekListener != null) {
                controlView.seekListener.onSeek(seek);
            }
            PlayHuiboControlView.stopSeeking(controlView);

            controlView.progressBar.setSecondaryProgress(0);
            return true;
        }
        return false;
    }
}
