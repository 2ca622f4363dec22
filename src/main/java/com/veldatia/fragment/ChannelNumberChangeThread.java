/*
 * Moves the selected channel to a new channel number on a background thread and reports the result
 * to the fragment's handler.
 */
package com.veldatia.fragment;

import com.veldatia.bean.Channel;

/**
 * 频道号修改线程
 * */
final class ChannelNumberChangeThread extends Thread {
    final ChannelNumberItemClickListener owner;
    private final int position;

    ChannelNumberChangeThread(ChannelNumberItemClickListener numberItemClickListener,
            int position) {
        this.owner = numberItemClickListener;
        this.position = position;
    }

    @Override
    public final void run() {
        Channel channel = owner.owner.fragment.channels.get(owner.owner.fragment.selectedPosition);
        int oldNumber = channel.getCid();
        // Grid positions are zero-based while numbers start at 1, so position 0 gives number 1.
        channel.setCid(position + 1);
        if (owner.owner.fragment.dbHelper.updateChannelNumber(channel, oldNumber)) {
            // On success channels is replaced by a fresh read from the database, then 0 rebuilds
            // the list and 8 toasts.
            owner.owner.fragment.channels = owner.owner.fragment.dbHelper.getChannels();
            owner.owner.fragment.handler.sendEmptyMessage(0);
            owner.owner.fragment.handler.sendEmptyMessage(8);
        } else {
            // the channel keeps the number that is stored
            channel.setCid(oldNumber);
            owner.owner.fragment.handler.sendEmptyMessage(7);
        }
    }
}
