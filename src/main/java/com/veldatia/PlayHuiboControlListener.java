package com.veldatia;

import com.veldatia.view.PlayViewCallback;

final class PlayHuiboControlListener implements PlayViewCallback {
    final PlayHuiboActivity activity;

    PlayHuiboControlListener(PlayHuiboActivity activity) {
        this.activity = activity;
    }

    /**
     * Queues message 3, which shows loading. onBufferingEnd removes it if it is still pending.
     */
    @Override
    public final void onBufferingStart() {
        activity.sendMessage(3, 2000);
    }

    @Override
    public final void onBufferingUpdate(int percent) {
    }

    @Override
    public final void onPlaybackFailed() {
    }

    @Override
    public final void onBufferingEnd() {
        activity.uiHandler.removeMessages(3);
        PlayHuiboActivity.hideProgress(activity);
    }

    /**
     * Completion calls listView.nextSource(), when the list exists.
     */
    @Override
    public final void onCompletion() {
        if (activity.listView != null) {
            activity.listView.nextSource();
        }
    }
}
