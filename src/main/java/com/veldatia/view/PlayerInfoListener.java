/*
 * Tracks MediaPlayer buffering start and end info events in the player's buffering flag and relays
 * both to the player listener; other info codes are ignored.
 */
package com.veldatia.view;

import android.media.MediaPlayer;

/**
 * media player info listener
 */
final class PlayerInfoListener implements MediaPlayer.OnInfoListener {

    final VeldaTiaPlayer player;

    PlayerInfoListener(VeldaTiaPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            // PlayerProgressThread counts seconds while buffering is true and restarts playback
            // after more than 10.
            player.buffering = true;

            if (player.playerListener != null) {
                player.playerListener.onBufferingStart();
            }
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            // Clearing the flag resets PlayerProgressThread's buffering count on its next tick, so
            // no restart follows.
            player.buffering = false;

            if (player.playerListener != null) {
                player.playerListener.onBufferingEnd();
            }
            break;
        }

        // Returns false, reporting the info as not handled, for every code.
        return false;
    }
}
