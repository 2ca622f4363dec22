/*
 * Handles channel-list events in PlayActivity. Picking a channel only rebinds the info view at
 * source 0. Picking a source shows loading, stores and labels the URL, then starts a
 * PlayUrlFetchThread, which resolves the URL and posts message 3 or 5.
 */
package com.veldatia;

import com.veldatia.bean.Channel;
import com.veldatia.playback.ToastHelper;
import com.veldatia.view.PlayListCallback;

final class PlaySourceSelectListener implements PlayListCallback {
    final PlayActivity activity;

    PlaySourceSelectListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChannelSelected(Channel channel) {
        activity.infoView.bindProgram(channel, 0);
    }

    @Override
    public final void onSourceSelected(Channel channel, int sourceIndex) {
        PlayActivity.showProgress(activity);
        // sourceIndex indexes channel.getSources(), and the URL is trimmed before use.
        activity.lastUrl = channel.getSources().get(sourceIndex).getUrl().trim();
        activity.progressView.setProgressText("正在连接" + channel.getName() + channel.getSources().get(sourceIndex).getName());
        activity.infoView.bindProgram(channel, sourceIndex);
        if (activity.urlFetchThread != null) {
            activity.urlFetchThread = null;
        }
        // The thread gets the trimmed URL, resolves it on its own thread and replaces lastUrl with
        // the result.
        activity.urlFetchThread = new PlayUrlFetchThread(activity, activity.lastUrl);
        activity.urlFetchThread.start();
    }

    @Override
    public final void showError(String message) {
        ToastHelper.showToast(activity.context, message);
    }

    @Override
    public final void showNotice(String message) {
        PlayActivity.showWarn(activity, message);
    }
}
