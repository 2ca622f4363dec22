/*
 * Background thread that loads the channels to back up, using ChannelLoader.loadYundanChannels
 * when mode is 0 and loadStoreChannels for any other mode, and passes each loader a
 * BackupSaveCallback built with the same mode and dialog.
 */
package com.veldatia.fragment;

import android.app.Dialog;

import com.veldatia.loader.ChannelLoader;

final class BackupSaveThread extends Thread {
    final BackupTypeItemClickListener owner;
    private final int mode;
    private final Dialog dialog;

    BackupSaveThread(BackupTypeItemClickListener owner,
            int mode, Dialog dialog) {
        this.owner = owner;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        BackupSaveCallback callback = new BackupSaveCallback(
                this, mode, dialog);
        if (mode == 0) {
            ChannelLoader.loadYundanChannels(owner.owner.fragment.playlistDao,
                    callback);
            // Returning here keeps mode 0 from also running the store load.
            return;
        }
        ChannelLoader.loadStoreChannels(owner.owner.fragment.context,
                owner.owner.fragment.playlistDao, callback);
    }
}
