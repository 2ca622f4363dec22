/*
 * Saves the yundan channel set from the weekly backup to a file named by a fixed prefix, the
 * current dashed date and time, and a .veldatia suffix.
 */
package com.veldatia;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.playback.DateUtils;

import java.util.List;

final class CloudBackupCallback implements ChannelListener {
	final BackupCallback parent;

	CloudBackupCallback(BackupCallback backupCallback) {
		this.parent = backupCallback;
	}

	@Override
	public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categoryBeans) {
		String fileName = "云单备份" + DateUtils.formatDashedDateTime() + ".veldatia";
		// Nothing is written when either list is null or empty, so a backup file exists only when
		// there was data to save.
		if ((categoryBeans != null) && (categoryBeans.size() > 0) && (channels != null) && (channels.size() > 0)) {
			ChannelLoader.saveChannels(fileName, channels, categoryBeans);
		}
	}
}
