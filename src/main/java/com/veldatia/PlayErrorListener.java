/*
 * Turns a Vitamio playback error into message 2 with a 400 ms delay. Any pending message 2 is
 * removed first, so a burst of errors yields one step. Returning true marks the error handled.
 */
package com.veldatia;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnErrorListener;

final class PlayErrorListener implements OnErrorListener {
    final PlayActivity activity;

    PlayErrorListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        activity.uiHandler.removeMessages(2);
        activity.sendMessage(2, 400);
        return true;
    }
}
