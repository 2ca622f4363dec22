/*
 * Worker that stores one source of a channel in settingView.database. If no stored channel has the
 * same name, it adds a copy under category 0 with a new channel id and cid, then adds the chosen
 * source under that copy. Otherwise it adds the chosen source to the existing channel.
 */
package com.veldatia.view;

import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;

final class YundanAddThread extends Thread {
    final PlaySettingView settingView;
    private final Channel channel;
    private final int sourceIndex;

    YundanAddThread(PlaySettingView view, Channel channel, int sourceIndex) {
        super();
        this.settingView = view;
        this.channel = channel;
        this.sourceIndex = sourceIndex;
    }

    @Override
    public final void run() {
        Channel savedChannel = settingView.database.findChannelByName(channel.getName());
        if (savedChannel == null) {
            savedChannel = channel.copy();
            savedChannel.setCategoryId(0);
            // Each new id is one past the stored maximum; for example, with maxima of 41 for
            // channel id and 57 for cid, the copy gets 42 and 58.
            savedChannel.setChannelId(settingView.database.getMaxChannelId() + 1);
            savedChannel.setCid(settingView.database.getMaxCid() + 1);
            settingView.database.addChannel(savedChannel);

            // sourceIndex must be a valid source index; otherwise get throws and the thread ends
            // with nothing further stored.
            StreamSource selectedSource = savedChannel.getSources().get(sourceIndex);
            // The source's channelId is set to the owning channel id.
            selectedSource.setChannelId(savedChannel.getChannelId());
            settingView.database.addSource(selectedSource);
        } else {
            int channelId = savedChannel.getChannelId();
            // Here the source is taken from the passed channel and given the stored channel's id
            // before it is added.
            StreamSource selectedSource = channel.getSources().get(sourceIndex);
            selectedSource.setChannelId(channelId);
            settingView.database.addSource(selectedSource);
        }
    }
}
