package com.veldatia;

import com.veldatia.playback.ToastHelper;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;

final class PlayPreparedListener implements OnPreparedListener {
    final PlayActivity activity;

    PlayPreparedListener(PlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Once prepared, the buffer size and saved display option are applied. Clearing bufferingShown
     * lets the buffering listener show loading again.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        activity.vitamioView.setBufferSize(4096);
        activity.vitamioView.setAspectMode(ToastHelper.getSavedScreenMode(activity.prefs));
        activity.bufferingShown = false;
        PlayActivity.hideProgress(activity);
    }
}
