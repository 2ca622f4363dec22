/*
 * Implements the MediaPlayer seek completion callback with an empty body, so a finished seek
 * changes no player state.
 */
package com.veldatia.view;

import android.media.MediaPlayer;

/**
 * media player seek complete listener
 */
final class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final VeldaTiaPlayer player;

    PlayerSeekCompleteListener(VeldaTiaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaplayer) {
        // do nothing
    }
}
