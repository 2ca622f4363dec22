package com.veldatia;

import com.veldatia.view.PlayViewCallback;

final class PlayHuiboControlListener implements PlayViewCallback {
    final PlayHuiboActivity activity;

    PlayHuiboControlListener(PlayHuiboActivity activity2) {
        activity = activity2;
    }

    /**
     * Queues message 3, which shows loading. onStop removes it if it is still pending.
     */
    @Override
    public final void onPlay() {
        activity.sendMessage(3, 2000);
    }

    @Override
    public final void onSeek(int i) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
        activity.uiHandler.removeMessages(3);
        PlayHuiboActivity.hideProgress(activity);
    }

    /**
     * The fullscreen event is used to call listView.nextSource(), when the list exists.
     */
    @Override
    public final void onFullscreen() {
        if (activity.listView != null) {
            activity.listView.nextSource();
        }
    }
}
