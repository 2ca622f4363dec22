/*
 * Receives the channels and categories loaded for BackupSaveThread, stores them on
 * CustomBackupFragment and writes them to a named backup file with ChannelLoader.saveChannels.
 * Results go back through the fragment's handler: 0 with a message when there is nothing to back
 * up, 1 when the file is saved, 2 when saving fails. mode picks the name prefix: 0 gives one
 * prefix and any other value gives the other.
 */
package com.veldatia.fragment;

import android.app.Dialog;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.playback.DateUtils;

import java.util.List;

final class BackupSaveCallback implements ChannelListener {
    final BackupSaveThread owner;
    private final int mode;
    private final Dialog dialog;

    BackupSaveCallback(BackupSaveThread owner, int mode, Dialog dialog) {
        this.owner = owner;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onChannelsLoaded(List<Channel> channelList,
            List<ChannelCategory> categoryList) {
        // owner.owner.owner reaches the fragment through BackupSaveThread, then
        // BackupTypeItemClickListener, then that listener's owner.
        owner.owner.owner.fragment.channels = channelList;
        owner.owner.owner.fragment.categories = categoryList;
        String backupName = null;
        if (mode == 0) {
            // The name is a mode prefix, then DateUtils.formatDashedDateTime(), then ".veldatia".
            backupName = "云单备份" + DateUtils.formatDashedDateTime() + ".veldatia";
        } else {
            backupName = "收藏备份" + DateUtils.formatDashedDateTime() + ".veldatia";
        }
        // Both lists must be non-null and non-empty; an empty category list alone is enough to
        // skip the save.
        if ((owner.owner.owner.fragment.categories == null)
                || (owner.owner.owner.fragment.categories.size() <= 0)
                || (owner.owner.owner.fragment.channels == null || owner.owner.owner.fragment.channels
                        .size() <= 0)) {
            owner.owner.owner.fragment.message = "云单或者收藏为空，不需备份";
            CustomBackupFragment.sendMessage(owner.owner.owner.fragment, 0);
        } else {
            boolean saved = ChannelLoader.saveChannels(
                    backupName,
                    owner.owner.owner.fragment.channels,
                    owner.owner.owner.fragment.categories);
            if (saved) {
                CustomBackupFragment.sendMessage(owner.owner.owner.fragment, 1);
                // The dialog passed in is closed only after a successful save, so it stays open
                // after a failure.
                dialog.dismiss();
            } else {
                CustomBackupFragment.sendMessage(owner.owner.owner.fragment, 2);
            }
        }
    }
}
