/*
 * Reacts to the result of an update check. An available update opens a ready-made update dialog, a
 * timeout shows a toast, and any other status does nothing. The flag controls whether an
 * up-to-date result is reported.
 */
package com.veldatia.fragment;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.veldatia.playback.ToastHelper;

final class UpdateReturnedListener implements UmengUpdateListener {
    final SUpdateFragment fragment;

    private final boolean showToastOnLatest;

    UpdateReturnedListener(SUpdateFragment fragment, boolean showToastOnLatest) {
        this.fragment = fragment;
        this.showToastOnLatest = showToastOnLatest;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                // 友盟自带的更新对话框
                UmengUpdateAgent.showUpdateDialog(fragment.context, updateInfo);
                break;
            case 1: // has no update
                // With false, an up-to-date result shows nothing, so a check can run without a
                // toast when there is no news.
                if (showToastOnLatest) {
                    ToastHelper.showToast(fragment.context, "哎呦，不错哦！已经是最新版了！");
                }
                break;
            case 3: // time out
                ToastHelper.showToast(fragment.context, "55555，连接超时了");
                break;
            default:
                break;
        }
    }
}
