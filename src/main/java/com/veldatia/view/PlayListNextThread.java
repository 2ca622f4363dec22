/*
 * Worker that plays the channel at channelIndex. When the index has run past the end of the
 * current list, it moves forward through the categories, wrapping to 0, until one has channels. If
 * the search comes back to the starting category, it posts a toast message and posts no play
 * message. On success it stores currentChannel, resets the source to 0 and posts message 3.
 */
package com.veldatia.view;

import com.veldatia.loader.ChannelLoader;

final class PlayListNextThread extends Thread {
    final PlayListView listView;

    PlayListNextThread(PlayListView playListView) {
        super();
        this.listView = playListView;
    }

    @Override
    public final void run() {
        if (listView.channelIndex >= listView.filteredChannels.size()) {
            int homeCategoryIndex = listView.categoryIndex;
            // For example, with 3 categories and a start at 1, it tries 2 and then 0, and gives up
            // on returning to 1.
            do {
                ++listView.categoryIndex;
                if (listView.categoryIndex >= listView.categories.size()) {
                    listView.categoryIndex = 0;
                }

                if (homeCategoryIndex == listView.categoryIndex) {
                    listView.toastMessage = "播放电视台已经到了最后面一个";
                    // When giving up, channelIndex is moved onto the last channel if the list now
                    // held still has any.
                    if (listView.filteredChannels != null && listView.filteredChannels.size() > 0) {
                        listView.channelIndex = listView.filteredChannels.size() - 1;
                    }

                    PlayListView.postMessage(listView, 6, 0);
                    return;
                }
                listView.filteredChannels = ChannelLoader.filterChannels(listView.allChannels,
                        listView.categories, listView.categoryIndex, listView.channelTypes
                                .get(listView.playingTypeIndex));
                listView.channelIndex = 0;
                listView.sourceIndex = 0;
            } while (listView.filteredChannels == null || listView.filteredChannels.size() <= 0);
        }  else if (listView.channelIndex < 0){
            // A negative index is pulled back to the first channel.
            listView.channelIndex = 0;
        }

        listView.currentChannel = listView.filteredChannels.get(listView.channelIndex);
        listView.sourceIndex = 0;
        PlayListView.postMessage(listView, 3, 0);

    }
}
