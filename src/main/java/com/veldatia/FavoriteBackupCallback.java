/*
 * Saves the store channel set from the weekly backup under a time-stamped .veldatia file name,
 * then records today as the last backup day in preferences.
 */
package com.veldatia;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.DateUtils;

import java.util.List;

final class FavoriteBackupCallback implements ChannelListener {
	final BackupCallback parent;

	FavoriteBackupCallback(BackupCallback backupCallback) {
		this.parent = backupCallback;
	}

	@Override
	public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categoryBeans) {
		String fileName = "收藏备份" + DateUtils.formatDashedDateTime() + ".veldatia";
		if ((categoryBeans != null) && (categoryBeans.size() > 0) && (channels != null) && (channels.size() > 0)) {
			ChannelLoader.saveChannels(fileName, channels, categoryBeans);
		}
		// The day is recorded even when nothing was saved, and StartupThread compares it with
		// today's short date, so the Saturday backup runs at most once that day.
		this.parent.activity.prefs.edit().putString(AppConstants.prefLastBackupDay, DateUtils.formatShortDate()).commit();
	}
}
