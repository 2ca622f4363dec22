/*
 * Worker that plays the channel at channelIndex after a backward step. An index past the end is
 * clamped to the last channel, and an index below 0 triggers the backward category search. If that
 * search wraps around to the starting category, it posts a toast message and nothing plays. Any
 * exception is printed and ends the step.
 */
package com.veldatia.view;

import com.veldatia.loader.ChannelLoader;

final class PlayListPrevThread extends Thread {
    final PlayListView listView;

    PlayListPrevThread(PlayListView playListView) {
        super();
        this.listView = playListView;
    }

    @Override
    public final void run() {
        try {
            if (listView.channelIndex < 0) {
                int startCategoryIndex = listView.categoryIndex;
                // Walks back through categories, wrapping from 0 to the last one, until one has
                // channels. It lands on the last channel of that category.
                do {
                    --listView.categoryIndex;
                    if (listView.categoryIndex < 0) {
                        listView.categoryIndex = listView.categories.size() - 1;
                    }

                    // For example, with 3 categories and a start at 0, it tries 2 and then 1, and
                    // gives up on reaching 0 again.
                    if (startCategoryIndex == listView.categoryIndex) {
                        listView.toastMessage = "播放电视台已经到了第一个";
                        PlayListView.postMessage(listView, 6, 0);
                        return;
                    }

                    listView.filteredChannels = ChannelLoader.filterChannels(listView.allChannels,
                            listView.categories, listView.categoryIndex, listView.channelTypes
                                    .get(listView.playingTypeIndex));
                    listView.channelIndex = 0;
                    listView.sourceIndex = 0;
                } while (listView.filteredChannels == null || listView.filteredChannels.size() <= 0);
                listView.channelIndex = listView.filteredChannels.size() - 1;
            } else if (listView.channelIndex >= listView.filteredChannels.size()) {
                listView.channelIndex = listView.filteredChannels.size() - 1;
            }
            // Message 3 is posted only after currentChannel and sourceIndex are set, so the
            // handler plays the new choice.
            listView.currentChannel = listView.filteredChannels.get(listView.channelIndex);
            listView.sourceIndex = 0;
            PlayListView.postMessage(listView, 3, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
