package com.veldatia;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnErrorListener;

final class PlayErrorListener implements OnErrorListener {
    final PlayActivity activity;

    PlayErrorListener(PlayActivity activity2) {
        activity = activity2;
    }

    /**
     * Any pending message 2 is removed before it is posted again, so a burst of errors leaves one
     * queued. Returning true marks the error as handled.
     */
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        activity.uiHandler.removeMessages(2);
        activity.sendMessage(2, 400);
        return true;
    }
}
