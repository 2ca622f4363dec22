/*
 * Restores the selected backup off the UI thread by passing its file name to
 * CustomBackupFragment.restoreBackup.
 */
package com.veldatia.fragment;

final class RestoreThread extends Thread {
    final RestoreClickListener owner;

    RestoreThread(RestoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            String backupName = owner.fragment.selectedFile.getName();
            CustomBackupFragment.restoreBackup(owner.fragment, owner.fragment.playlistDao, backupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even after an exception, so the loading bar is hidden on every path.
        CustomBackupFragment.sendMessage(owner.fragment, 5);
    }
}
