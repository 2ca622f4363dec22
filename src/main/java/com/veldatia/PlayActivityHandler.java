package com.veldatia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.playback.PlayUrlResolver;
import com.veldatia.playback.ToastHelper;
import com.veldatia.view.DialogHelper;

final class PlayActivityHandler extends Handler {
    final PlayActivity activity;

    PlayActivityHandler(PlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Message codes: 0 asks before exiting, 1 selects the typed channel number, 2 switches channel
     * after an error, 3 and 4 start playback of lastUrl, and 5 skips an invalid source.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                DialogHelper.showMessageDialog(activity.context, "是否退出播放", R.string.ok, R.string.cancle, new PlayExitDialogListener(this));
                break;
            // Case 1 does nothing until listView exists.
            case 1:
                if (activity.listView != null) {
                    activity.listView.loadChannelAsync(activity.digitInput);
                    activity.digitInput = 0;
                    activity.findViewById(R.id.a_play_num).setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 2:
                // Message 2 is posted by PlayErrorListener. The first call, and every fifth one
                // after it, resets errorCount to 1 and reloads the channels. The calls in between
                // step to the next channel.
                if (activity.lastErrorPath == null || activity.errorCount >= 5) {
                    activity.errorCount = 1;
                    activity.lastErrorPath = activity.vitamioView.getCurrentPath();
                    activity.listView.skipFailedSource();
                    return;
                }
                activity.errorCount = activity.errorCount + 1;
                activity.listView.nextChannel();
                return;
            case 3:
                // With the VeldaTia view, a toast warns about stream (non-http) URLs before the
                // source is set. Without it, the Vitamio view plays lastUrl.
                if (activity.useVeldaTia) {
                    if (PlayUrlResolver.isStreamUrl(activity.lastUrl)) {
                        ToastHelper.showToast(activity.context, "非http格式，如无法播放请尝试切换为软解");
                    }
                    activity.veldaTiaView.startPlayback(activity.lastUrl);
                    return;
                }
                activity.vitamioView.openVideo(activity.lastUrl);
                return;
            // Case 4 acts only on the Vitamio view and is ignored while useVeldaTia is set.
            case 4:
                if (!activity.useVeldaTia) {
                    activity.vitamioView.openVideo(activity.lastUrl);
                    return;
                }
                return;
            case 5:
                ToastHelper.showToast(activity.context, "无效源，正在为您跳过");
                activity.listView.skipFailedSource();
                return;
            default:
                return;
        }
    }
}
