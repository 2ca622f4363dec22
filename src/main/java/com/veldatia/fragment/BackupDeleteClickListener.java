/*
 * Deletes the backup file selected in CustomBackupFragment when clicked, shows a toast for each
 * outcome and, after a successful delete, sends message 6 so BackupHandler reloads the backup
 * list.
 */
package com.veldatia.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.veldatia.playback.ToastHelper;

final class BackupDeleteClickListener implements OnClickListener {
    final CustomBackupFragment fragment;

    BackupDeleteClickListener(CustomBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A null selection, or a path that is not a regular file such as a directory, stops here
        // before any delete is tried.
        if ((fragment.selectedFile == null) || (!fragment.selectedFile.isFile())) {
            ToastHelper.showToast(fragment.context, "请选择要删除的备份");
            return;
        } else if (fragment.selectedFile.delete()) {
            ToastHelper.showToast(fragment.context, "删除的备份成功");
            CustomBackupFragment.sendMessage(fragment, 6);
        } else {
            ToastHelper.showToast(fragment.context, "删除的备份失败");
        }
    }
}
