package com.veldatia.view;

import android.media.MediaPlayer;

/**
 * media player buffering update listener
 */
final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VeldaTiaPlayer player;

    PlayerBufferingListener(VeldaTiaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (player.playerListener != null) {
            // percent is the buffered percentage, 0 to 100, passed on as is.
            player.playerListener.onBufferingUpdate(percent);
        }
    }
}
