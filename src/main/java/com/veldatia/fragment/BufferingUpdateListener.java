/*
 * Vitamio buffering callback for SYundanSourceFragment's player: it shows the loading bar only
 * while the player reports buffering, and writes the buffer percentage after the channel name in
 * the test-state text.
 */
package com.veldatia.fragment;

import android.view.View;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;

final class BufferingUpdateListener implements OnBufferingUpdateListener {
    final SYundanSourceFragment fragment;

    BufferingUpdateListener(SYundanSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Visibility is changed only when it differs, so repeated updates in the same state leave
        // the bar as it is.
        if (fragment.player.isBuffering() && (fragment.loadingBar.getVisibility() == View.INVISIBLE)) {
            fragment.loadingBar.setVisibility(View.VISIBLE);
        } else if (!fragment.player.isBuffering() && (fragment.loadingBar.getVisibility() == View.VISIBLE)) {
            fragment.loadingBar.setVisibility(View.INVISIBLE);
        }

        fragment.testStateText.setText(fragment.channelName + percent
                + "%\n有效源");
    }
}
