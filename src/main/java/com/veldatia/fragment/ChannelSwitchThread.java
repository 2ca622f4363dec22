/*
 * Moves the selected source to another channel in the database, then refreshes the fragment's
 * lists. The source leaves the current channel's list, and if that leaves the channel empty, the
 * channel is deleted too. The handler gets 0 after a channel delete, 6 after a plain move and 8 if
 * the update fails.
 */
package com.veldatia.fragment;

import com.veldatia.bean.StreamSource;

final class ChannelSwitchThread extends Thread {
    final ChannelPickItemClickListener owner;
    private final int channelIndex;

    ChannelSwitchThread(ChannelPickItemClickListener owner,
            int channelIndex) {
        this.owner = owner;
        this.channelIndex = channelIndex;
    }

    @Override
    public final void run() {
        StreamSource source = owner.owner.fragment.sources.get(owner.owner.fragment.sourcePosition);
        // The source's channelId is set to the target channel's id.
        source.setChannelId(owner.owner.fragment.channels.get(channelIndex)
                .getChannelId());
        // The local lists change only when updateSource succeeds.
        if (owner.owner.fragment.dbHelper.updateSource(source)) {
            owner.owner.fragment.sources.remove(owner.owner.fragment.sourcePosition);
            // The channel has no sources left, so it is removed as well
            if ((owner.owner.fragment.sources == null)
                    || (owner.owner.fragment.sources.size() == 0)) {
                owner.owner.fragment.dbHelper.deleteChannel(owner.owner.fragment.channels.get(owner.owner.fragment.channelPosition));
                owner.owner.fragment.channels = owner.owner.fragment.dbHelper.queryChannels();
                // Reset because the channel, and the list that index pointed into, is gone.
                owner.owner.fragment.sourcePosition = 0;
                owner.owner.fragment.handler.sendEmptyMessage(0);
                return;
            }
            owner.owner.fragment.channels = owner.owner.fragment.dbHelper.queryChannels();
            // The channel list is reloaded here as well, so the fragment sees the source under its
            // new channel.
            owner.owner.fragment.handler.sendEmptyMessage(6);
            return;
        }
        owner.owner.fragment.handler.sendEmptyMessage(8);
    }
}
