package com.veldatia;

import com.veldatia.view.PlayViewCallback;

final class PlayActivityControlListener implements PlayViewCallback {
    final PlayActivity activity;

    PlayActivityControlListener(PlayActivity activity2) {
        activity = activity2;
    }

    /**
     * Maps player view events onto the activity: play shows loading, seek sets progress, pause
     * forwards to the list, and stop hides loading. Fullscreen is ignored.
     */
    @Override
    public final void onPlay() {
        PlayActivity.showProgress(activity);
    }

    @Override
    public final void onSeek(int i) {
        activity.progressView.setProgress(i);
    }

    @Override
    public final void onPause() {
        activity.listView.nextSourceOnError();
    }

    @Override
    public final void onStop() {
        PlayActivity.hideProgress(activity);
    }

    @Override
    public final void onFullscreen() {
    }
}
