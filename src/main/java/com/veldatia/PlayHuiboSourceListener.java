package com.veldatia;

import com.veldatia.bean.SampleGroup;
import com.veldatia.playback.ToastHelper;
import com.veldatia.view.PlayHuiboCallback;

final class PlayHuiboSourceListener implements PlayHuiboCallback {
    final PlayHuiboActivity activity;

    PlayHuiboSourceListener(PlayHuiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReset() {
        PlayHuiboActivity.showProgress(activity);
    }

    /**
     * The page index goes straight to the player's seekTo.
     */
    @Override
    public final void selectPage(int page) {
        activity.player.seekPlayback(page);
    }

    /**
     * A non-empty group label is used as the URL; otherwise the label of sample index is used. If
     * both the label and the samples are null, nothing changes. Errors, including a bad index, are
     * logged and ignored.
     */
    @Override
    public final void showProgram(SampleGroup sampleGroup, int index) {
        try {
            if (sampleGroup.getLabel() != null && !"".equals(sampleGroup.getLabel())) {
                activity.currentUrl = sampleGroup.getLabel();
                activity.player.startPlayback(activity.currentUrl);
                activity.controlView.setPlayInfo(activity.listView.getCurrentChannel(), activity.listView.getCurrentEpgTitle(), activity.listView.getNextEpgTitle());
            } else if (sampleGroup.getSamples() != null) {
                activity.currentUrl = sampleGroup.getSamples().get(index).getLabel();
                activity.player.startPlayback(activity.currentUrl);
                activity.controlView.setPlayInfo(activity.listView.getCurrentChannel(), activity.listView.getCurrentEpgTitle(), activity.listView.getNextEpgTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are not caught here. position is passed as playAt's second argument, like
     * resumePosition in message 1.
     */
    @Override
    public final void showProgramAt(SampleGroup sampleGroup, int index, int position) {
        activity.currentUrl = sampleGroup.getSamples().get(index).getLabel();
        activity.player.playAt(activity.currentUrl, position);
    }

    @Override
    public final void showMessage(String message) {
        ToastHelper.showToast(activity.context, message);
    }

    @Override
    public final void hide() {
        PlayHuiboActivity.hideProgress(activity);
    }
}
