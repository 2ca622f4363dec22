package com.veldatia;

import com.veldatia.view.SeekListener;

final class PlayHuiboSeekListener implements SeekListener {
    final PlayHuiboActivity activity;

    PlayHuiboSeekListener(PlayHuiboActivity activity2) {
        activity = activity2;
    }

    /**
     * The seek value goes to the list view; the player is not touched here.
     */
    @Override
    public final void onSeek(double d) {
        activity.listView.seekTo(d);
    }
}
