/*
 * Shows toasts for a background update download: one when it starts and one when it ends, naming
 * the file on success. Progress updates are ignored.
 */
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
        // Result 1 is a finished download; any other code is a failed one.
        if (result == 1) {
            ToastHelper.showToast(fragment.context, "下载完成：" + file);
        } else {
            ToastHelper.showToast(fragment.context, "下载更新软件失败");
        }
    }

    /**
     * Left empty, so no toast appears for each percent of progress.
     */
    @Override
    public void OnDownloadUpdate(int percent) {
    }
}
