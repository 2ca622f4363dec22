package com.veldatia;

import com.veldatia.view.PlayViewCallback;

final class PlayActivityControlListener implements PlayViewCallback {
    final PlayActivity activity;

    PlayActivityControlListener(PlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps player view events onto the activity: buffering start shows loading, buffering updates
     * set progress, a failure goes to the list, and buffering end hides loading. Completion is
     * ignored.
     */
    @Override
    public final void onBufferingStart() {
        PlayActivity.showProgress(activity);
    }

    @Override
    public final void onBufferingUpdate(int percent) {
        activity.progressView.setProgress(percent);
    }

    @Override
    public final void onPlaybackFailed() {
        activity.listView.nextSourceOnError();
    }

    @Override
    public final void onBufferingEnd() {
        PlayActivity.hideProgress(activity);
    }

    @Override
    public final void onCompletion() {
    }
}
