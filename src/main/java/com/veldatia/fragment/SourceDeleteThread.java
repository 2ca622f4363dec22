package com.veldatia.fragment;

import com.veldatia.bean.StreamSource;

import java.util.ArrayList;

/**
 * Deletes the source at sourcePosition from the database, then updates the fragment's lists to
 * match.
 */
final class SourceDeleteThread extends Thread {
    final SourceDeleteConfirmListener owner;

    SourceDeleteThread(SourceDeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // sourcePosition is read when the thread runs, so it must still point at the confirmed
        // source.
        if (owner.owner.fragment.dbHelper.deleteSource(owner.owner.fragment.sources.get(owner.owner.fragment.sourcePosition))) {
            // The list changes only after the database delete succeeds. Otherwise message 8 is
            // sent and nothing changes.
            // The shown list belongs to the UI thread: a copy loses the source, and the messages
            // below show it.
            owner.owner.fragment.sources = new ArrayList<StreamSource>(owner.owner.fragment.sources);
            owner.owner.fragment.sources.remove(owner.owner.fragment.sourcePosition);
            // The channel has no sources left, so it is removed as well
            if ((owner.owner.fragment.sources == null) || (owner.owner.fragment.sources.size() == 0)) {
                owner.owner.fragment.dbHelper.deleteChannel(owner.owner.fragment.channels.get(owner.owner.fragment.channelPosition));
                owner.owner.fragment.channels = owner.owner.fragment.dbHelper.queryChannels();
                // The old index went away with the channel, so selection restarts at 0.
                owner.owner.fragment.sourcePosition = 0;
                owner.owner.fragment.handler.sendEmptyMessage(0);
                return;
            }
            owner.owner.fragment.channels = owner.owner.fragment.dbHelper.queryChannels();
            owner.owner.fragment.handler.sendEmptyMessage(6);
            return;
        }
        owner.owner.fragment.handler.sendEmptyMessage(8);
    }
}
