/*
 * On a player error, clears the preparing state so PlayerProgressThread stops its prepare timeout,
 * then reports onPlaybackFailed.
 */
package com.veldatia.view;

import android.media.MediaPlayer;

/**
 * media player error listener
 */
final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final VeldaTiaPlayer player;

    PlayerErrorListener(VeldaTiaPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        VeldaTiaPlayer.clearPreparing(player);
        if (player.playerListener != null) {
            player.playerListener.onPlaybackFailed();
        }

        // Returning true marks the error handled, so MediaPlayer does not call the completion
        // listener.
        return true;
    }
}
