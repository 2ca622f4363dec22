package com.veldatia;

import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.DateUtils;
import com.veldatia.playback.StorageUtils;

import java.util.List;

/**
 * Startup work off the UI thread. Each stage has its own try, so a failure in one does not skip
 * the next.
 */
final class StartupThread extends Thread {
	final VeldaTiaActivity activity;

	StartupThread(VeldaTiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// When hasHistory returns true, history channels are renumbered 1..n under category
			// -1. Sources of channels with at least one are stored as subscriptions, then history
			// is cleared. The third channel gets cid 3, and its sources sid 3 and channelId 3.
			if (activity.channelDatabase.hasHistory()) {
				List<Channel> channels = activity.channelDatabase.loadHistory();
				for (int i = 0; i < channels.size(); i++) {
					Channel channel = channels.get(i);
					channel.setCategoryId(-1);
					channel.setCid(i + 1);
					channel.setChannelId(i + 1);
					activity.channelDatabase.addChannel(channel);
					if ((channel.getSources() != null) && (channel.getSources().size() > 0)) {
						for (int j = 0; j < channel.getSources().size(); j++) {
							StreamSource source = channel.getSources().get(j);
							source.setChannelId(channel.getChannelId());
							source.setSid(i + 1);
							activity.channelDatabase.addSource(source);
						}
					}
				}
				activity.channelDatabase.clearHistory();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Back up once on Saturdays, unless already done today
		try {
			// Runs when the weekday name is Saturday's and no backup date for today is stored.
			if ("星期六".equals(DateUtils.getWeekdayName())
					&& (!activity.prefs.getString(AppConstants.prefLastBackupDay, "").equals(DateUtils.formatShortDate()))) {
				StorageUtils.trimBackupFiles();
				ChannelLoader.loadYundanChannels(activity.channelDatabase, new BackupCallback(activity));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Order matters. loadChannelList fills channelTypes before loadLocalChannels appends
			// the built-in sources and searches them. Offline, the exit dialog is left to the user.
			if (activity.loadChannelList())
				activity.loadLocalChannels();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
