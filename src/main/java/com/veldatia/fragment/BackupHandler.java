/*
 * Turns numbered messages from CustomBackupFragment's background work into UI work on the
 * handler's looper: toasts, list reloads, result dialogs, hint text and hiding the loading bar.
 * Senders write the field a case reads before sending its number; BackupSaveCallback, for example,
 * sets message and then sends 0.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.playback.ToastHelper;

final class BackupHandler extends Handler {
    final CustomBackupFragment fragment;

    BackupHandler(CustomBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ToastHelper.showToast(this.fragment.context, fragment.message);
                // Cleared once shown so the next toast does not reuse this text.
                fragment.message = "";
                break;
            case 1:
                this.fragment.loadBackupFiles();
                CustomBackupFragment.showBackupSuccessDialog(this.fragment);
                break;
            // Reloading the list before the dialog opens makes it match what is on disk after a
            // failed save.
            case 2:
                fragment.loadBackupFiles();
                CustomBackupFragment.showBackupFailDialog(fragment);
                break;
            case 3:
                this.fragment.descText.setText(fragment.hint);
                break;
            case 4:
                // Focus must be on the list before showRestoreSuccessDialog runs.
                this.fragment.listView.requestFocus();
                CustomBackupFragment.showRestoreSuccessDialog(this.fragment);
                break; 
            // RestoreThread sends 5 after every restore attempt, whether it succeeded or threw.
            case 5:
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                break;
            case 6:
                this.fragment.loadBackupFiles();
                break;
        }
    }
}
