package com.veldatia.fragment;

import com.umeng.update.UmengDownloadListener;
import com.veldatia.playback.ToastHelper;

final class UpdateDownloadListener implements UmengDownloadListener {
    final SUpdateFragment fragment;

    UpdateDownloadListener(SUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnDownloadStart() {
        ToastHelper.showToast(fragment.context, "开始后台下载更新软件");
    }

    @Override
    public void OnDownloadEnd(int result, String file) {
        // The result code is not checked, so this toast appears whatever the outcome.
        ToastHelper.showToast(fragment.context, "下载完成：" + file);
    }

    /**
     * Progress is not shown.
     */
    @Override
    public void OnDownloadUpdate(int percent) {
    }
}
