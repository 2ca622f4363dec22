/*
 * Saves a search result into the playlist store on a background thread. If no channel has the
 * given name, the copy from channel.copy() is inserted with category 0 and ids one above the
 * current maxima, and the source is linked to it; otherwise the source is linked to the existing
 * channel.
 */
package com.veldatia.fragment;

import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;

final class SearchAddThread extends Thread {
	private final Channel channel;
	private final StreamSource source;
	final CustomSearchFragment fragment;

	SearchAddThread(CustomSearchFragment fragment, Channel channel, StreamSource source) {
		this.fragment = fragment;
		this.channel = channel;
		this.source = source;
	}

	@Override
	public final void run() {
		Channel channelDo = fragment.playlistDao.findChannelByName(channel.getName());
		if (channelDo == null) {
			// insert
			Channel newChannel = channel.copy();
			newChannel.setCategoryId(0);
			// For example, if the highest channelId is 41, the new channel gets 42.
			newChannel.setChannelId(fragment.playlistDao.getMaxChannelId() + 1);
			newChannel.setCid(fragment.playlistDao.getMaxCid() + 1);
			fragment.playlistDao.addChannel(newChannel);
			// A source's channelId holds its owning channel's channelId; this is what links the source
			// to the channel.
			source.setChannelId(newChannel.getChannelId());
			fragment.playlistDao.addSource(source);
		} else {
			// 频道已存在只需要添加直播源到云单
			int channelId = channelDo.getChannelId();
			source.setChannelId(channelId);
			fragment.playlistDao.addSource(source);
		}
	}
}
