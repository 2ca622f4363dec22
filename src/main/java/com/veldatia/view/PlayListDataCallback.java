/*
 * Receives the channel and category lists loaded for a PlayListLoadThread, stores them on its
 * PlayListView and rebuilds filteredChannels for the thread's type. The thread's three flags then
 * decide what follows. reloadList posts message 2 to play the selected channel. keepIndex sets the
 * browsed type back to the playing one. showOnLoad posts message 0 to show the panel.
 */
package com.veldatia.view;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;
import java.util.List;

final class PlayListDataCallback implements ChannelListener {
    final PlayListLoadThread loadThread;

    PlayListDataCallback(PlayListLoadThread playlistThread) {
        super();
        this.loadThread = playlistThread;
    }

    @Override
    public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categories) {
        loadThread.listView.allChannels = channels;
        loadThread.listView.categories = categories;
        // Either flag filters by the playing categoryIndex. Otherwise the last browsed
        // selectedCategoryIndex is used.
        if (loadThread.reloadList || loadThread.keepIndex) {
            loadThread.listView.filteredChannels = ChannelLoader.filterChannels(loadThread.listView.allChannels,
                    loadThread.listView.categories, loadThread.listView.categoryIndex ,
                    loadThread.type);
        } else {
            loadThread.listView.filteredChannels = ChannelLoader.filterChannels(loadThread.listView.allChannels,
                    loadThread.listView.categories, loadThread.listView.selectedCategoryIndex,
                    loadThread.type);
        }

        // This is posted only after filteredChannels has been replaced, so the play step reads the
        // new list.
        if (loadThread.reloadList) {
            PlayListView.postMessage(loadThread.listView, 2, 0);
        }

        if (loadThread.keepIndex) {
            loadThread.listView.selectedTypeIndex = loadThread.listView.playingTypeIndex;
        }

        if (loadThread.showOnLoad) {
            PlayListView.postMessage(loadThread.listView, 0, 0);
        }
    }
}
