/*
 * Finishes preparation: clears the preparing state so PlayerProgressThread's five-second prepare
 * timeout stops counting, sizes the video view, syncs the aspect mode with the saved one, starts
 * playback and seeks to a resume point.
 */
package com.veldatia.view;

import android.media.MediaPlayer;

import com.veldatia.playback.ToastHelper;

/**
 * media player prepared listener
 */
final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VeldaTiaPlayer player;

    PlayerPreparedListener(VeldaTiaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            VeldaTiaPlayer.markReady(player);
            VeldaTiaPlayer.clearPreparing(player);

            // set video view size
            player.setVideoSize(
                player.mediaPlayer.getVideoWidth(),
                player.mediaPlayer.getVideoHeight());

            if (player.getMode() != ToastHelper.getSavedScreenMode(player.prefs)) {
            	player.saveAspectMode(ToastHelper.getSavedScreenMode(player.prefs));
            }

            // start play video
            mp.start();

            // A positive startPosition takes precedence over stopped; seekTo takes milliseconds,
            // so a stopped player restarts one second in.
            if (player.startPosition > 0) {
                mp.seekTo(player.startPosition);
                VeldaTiaPlayer.resetStartPosition(player);
            } else if (player.stopped) {
                mp.seekTo(1000);
            }

            // After 3000 ms, PlayerHandler case 3 reports onBufferingEnd unless the player is
            // buffering then.
            player.postMessage(3, 3000);

        } catch (Exception e) {
            // Any exception is printed and swallowed, so the steps after the failing one, such as
            // start or the delayed message, are skipped.
            e.printStackTrace();
        }
    }
}
