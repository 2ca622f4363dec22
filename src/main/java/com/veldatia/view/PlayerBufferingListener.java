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
    public final void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
        if (player.playerListener != null) {
            // i is the buffered percentage, 0 to 100, passed on as is.
            player.playerListener.onSeek(i);
        }
    }
}
