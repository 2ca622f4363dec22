/*
 * Receives the lists TypeLoader loaded for one source and hands them to TypeActivity. It stores
 * the full channel list and categories on the activity, filters them for the current
 * categoryIndex, records cache details in preferences and posts 1, so TypeHandler binds the views
 * on the UI thread.
 */
package com.veldatia;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.PrefsHelper;

import java.util.List;

final class TypeDataCallback implements ChannelListener {
	private final DataSource typeBean;
	final TypeActivity activity;

	TypeDataCallback(TypeActivity typeActivity, DataSource typeBean) {
		this.activity = typeActivity;
		this.typeBean = typeBean;
	}

	@Override
	public final void onChannelsLoaded(List<Channel> channelList, List<ChannelCategory> categoryBeans) {
		// These assignments happen on the loader thread, before the post, so bindCategories finds
		// all three lists ready.
		this.activity.channelList = channelList;
		this.activity.categoryBeans = categoryBeans;
		this.activity.channels = ChannelLoader.filterChannels(activity.channelList, activity.categoryBeans, activity.categoryIndex, activity.typeBean);
		try {
			// Cache md5, update time and visit time are saved under the source's file name only
			// when channels arrived and AppConstants.channelCache is set. An empty or null list
			// resets the visit time instead.
			if ((activity.channelList != null) && (activity.channelList.size() > 0)
					&& (AppConstants.channelCache != null)) {
				PrefsHelper.saveMd5(activity.prefs, typeBean.getFileName(),
						AppConstants.channelCache.getMd5());
				PrefsHelper.saveUpdateTime(activity.prefs,
						typeBean.getFileName(),
						AppConstants.channelCache.getUpdateTime());
				PrefsHelper.saveVisitTime(activity.prefs,
						typeBean.getFileName());
			}
			if ((activity.channelList == null)
					|| (activity.channelList.size() == 0))
				PrefsHelper.resetVisitTime(activity.prefs,
						typeBean.getFileName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Posted whether or not channels arrived, so bindCategories still dismisses the spinner
		// after an empty load.
		activity.postMessage(1);
	}
}
