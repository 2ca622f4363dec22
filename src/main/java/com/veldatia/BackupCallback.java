package com.veldatia;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;

import java.util.List;

/**
 * Weekly backup trigger. Its own results are ignored. It starts two separate loads, each saved by
 * its own callback.
 */
final class BackupCallback implements ChannelListener {
	final VeldaTiaActivity activity;

	BackupCallback(VeldaTiaActivity veldaTiaActivity) {
		this.activity = veldaTiaActivity;
	}

	@Override
	public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categoryBeans) {
		ChannelListener cloudListener = new CloudBackupCallback(this);
		ChannelLoader.loadYundanChannels(this.activity.channelDatabase, cloudListener);
		ChannelListener listener = new FavoriteBackupCallback(this);
		ChannelLoader.loadStoreChannels(this.activity.context, this.activity.channelDatabase, listener);
	}
}
