/*
 * Restores loaded channels into the favourites database. It stores the lists on the backup
 * fragment, posts 3 with an in-progress hint and inserts the channels through addFavorites. It
 * then posts 3 again with a completion hint, followed by 4.
 */
package com.veldatia.fragment;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.ChannelListener;

import java.util.List;

final class RestoreCallback implements ChannelListener {
    final CustomBackupFragment fragment;
    private final YundanDatabase dbHelper;

    RestoreCallback(CustomBackupFragment customBackupFragment, YundanDatabase yundanDatabase) {
        this.fragment = customBackupFragment;
        this.dbHelper = yundanDatabase;
    }

    @Override // com.veldatia.loader.ChannelListener
    public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categories) {
        this.fragment.channels = channels;
        this.fragment.categories = categories;
        // hint is a shared field that the handler reads when it handles message 3, so it is set
        // before each post.
        this.fragment.hint = "正在恢复中...";
        CustomBackupFragment.sendMessage(this.fragment, 3);
        // The insert runs on whichever thread delivered onChannelsLoaded, between the two hint
        // messages.
        this.dbHelper.addFavorites(this.fragment.channels);
        // The reported total is the size of channels, not a count returned by the insert.
        this.fragment.hint = "恢复完成，恢复电视台总数：" + this.fragment.channels.size();
        CustomBackupFragment.sendMessage(this.fragment, 3);
        CustomBackupFragment.sendMessage(this.fragment, 4);
    }
}
