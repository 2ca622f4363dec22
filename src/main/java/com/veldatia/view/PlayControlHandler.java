/*
 * Updates the playback controls on the handler's thread from fields the control view holds: code 0
 * refreshes the progress bar and time text, and code 1 hides the view.
 */
package com.veldatia.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.playback.TimeFormatter;

/**
 * play control handler
 */
final class PlayControlHandler extends Handler {

    final PlayHuiboControlView controlView;

    PlayControlHandler(PlayHuiboControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            controlView.setVisibility(View.INVISIBLE);
            break;
        case 0:
            // Values of 100 or more skip the update, leaving the bar at its last value below 100;
            // likewise the text stays unchanged once position reaches total.
            if (controlView.percent < 100) {
                controlView.progressBar.setProgress(controlView.percent);
            }
            if (controlView.position < controlView.total) {
                controlView.durationView.setText(TimeFormatter.formatDuration(controlView.position) + " / "
                        + TimeFormatter.formatDuration(controlView.total));
            }
            break;
        default:
            break;
        }
    }
}
