/*
 * Starts a restore of the selected backup. Without a regular file selected it only shows a toast.
 * Otherwise it shows the loading bar and runs RestoreThread, which sends message 5 to hide the bar
 * when done.
 */
package com.veldatia.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.veldatia.playback.ToastHelper;

final class RestoreClickListener implements OnClickListener {
    final CustomBackupFragment fragment;

    RestoreClickListener(CustomBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if ((fragment.selectedFile == null)
                || (!fragment.selectedFile.isFile())) {
            ToastHelper.showToast(fragment.context, "请选择要恢复的备份");
            return;
        } else {
            fragment.loadingBar
                    .setVisibility(View.VISIBLE);
            new RestoreThread(this).start();
        }
    }
}
