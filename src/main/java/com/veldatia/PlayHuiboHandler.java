package com.veldatia;

import android.os.Handler;
import android.os.Message;

import com.veldatia.playback.ToastHelper;
import com.veldatia.view.DialogHelper;

final class PlayHuiboHandler extends Handler {
    final PlayHuiboActivity activity;

    PlayHuiboHandler(PlayHuiboActivity activity) {
        this.activity = activity;
    }

    /**
     * Codes: 0 shows the exit-or-pause dialog, 1 replays currentUrl from resumePosition, 2 skips
     * an invalid segment, and 3 shows loading.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                DialogHelper.showMessageDialog(activity.context, "退出播放还是暂停?", R.string.exit, R.string.pause, new PlayHuiboExitDialogListener(this));
                return;
            case 1:
                // resumePosition is a one-shot start value and is reset to 0 after use.
                activity.player.playAt(activity.currentUrl, activity.resumePosition);
                activity.resumePosition = 0;
                return;
            // The skip happens only when listView exists; the toast shows either way.
            case 2:
                ToastHelper.showToast(activity.context, "检测到该段源无效，正在为你跳过");
                if (activity.listView != null) {
                    activity.listView.nextSource();
                    return;
                }
                return;
            case 3:
                PlayHuiboActivity.showProgress(activity);
                return;
            default:
                return;
        }
    }
}
