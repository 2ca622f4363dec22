/*
 * On confirm, shows the fragment's loading bar, puts a new FileInfoLoadThread in infoThread,
 * starts it and dismisses the dialog; cancel only dismisses. The thread fills the fragment's
 * charset, content, source type and info text, then sends message 0.
 */
package com.veldatia.fragment;

import android.view.View;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

// 确认后显示加载进度并启动文件信息读取线程
final class LargeFileConfirmCallback implements DialogCallback {

    final CustomLocalFragment fragment;

    LargeFileConfirmCallback(CustomLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.loadingBar.setVisibility(View.VISIBLE);
        if (fragment.infoThread != null) {
            fragment.infoThread = null;
        }
        fragment.infoThread = new FileInfoLoadThread(fragment);
        fragment.infoThread.start();
        DialogHelper.dismissDialog();
    }

    @Override
    public final void onCancel() {
        DialogHelper.dismissDialog();
    }
}
