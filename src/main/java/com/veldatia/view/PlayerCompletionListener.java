package com.veldatia.view;

import android.media.MediaPlayer;

/**
 * media player completion listener
 */
final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VeldaTiaPlayer player;

    PlayerCompletionListener(VeldaTiaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // End of playback is reported through onCompletion. Without a listener it does nothing.
        if (player.playerListener != null) {
            player.playerListener.onCompletion();
        }
    }
}
