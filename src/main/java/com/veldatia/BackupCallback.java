/*
 * When a weekly backup's first load of yundan channels finishes, this starts two more loads whose
 * callbacks save the yundan and store channel sets under time-stamped file names.
 */
package com.veldatia;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;

import java.util.List;

final class BackupCallback implements ChannelListener {
	/**
	 * Shared with both child callbacks through their parent field, so they can reach the
	 * activity's database and preferences.
	 */
	final VeldaTiaActivity activity;

	BackupCallback(VeldaTiaActivity veldaTiaActivity) {
		this.activity = veldaTiaActivity;
	}

	@Override
	public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categoryBeans) {
		// The lists passed to this method are ignored; each nested load hands its own lists to its
		// own callback.
		ChannelLoader.loadYundanChannels(this.activity.channelDatabase, new CloudBackupCallback(this));
		ChannelLoader.loadStoreChannels(this.activity.context, this.activity.channelDatabase, new FavoriteBackupCallback(this));
	}
}
