/*
 * Passes a seek position from the control unchanged to listView.seekTo, which handles it.
 */
package com.veldatia;

import com.veldatia.view.SeekListener;

final class PlayHuiboSeekListener implements SeekListener {
    final PlayHuiboActivity activity;

    PlayHuiboSeekListener(PlayHuiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeek(double position) {
        activity.listView.seekTo(position);
    }
}
