/*
 * Worker for jumping to a channel by cid. It scans allChannels for the cid and takes that
 * channel's category. It then refilters that category for the playing type and looks for the cid
 * again to get channelIndex. The play itself happens on the handler thread through message 2.
 */
package com.veldatia.view;

import com.veldatia.loader.ChannelLoader;

/**
 * Finds a channel by cid, moves to its category for the playing type, and calls postMessage with
 * code 2. On failure it uses codes 6 or 7.
 */
final class PlayListSwitchThread extends Thread {
    final PlayListView listView;
    private final int cid;

    PlayListSwitchThread(PlayListView playListView, int cid) {
        super();
        this.listView = playListView;
        this.cid = cid;
    }

    @Override
    public final void run() {
        try {
            // The request is refused with a toast while the browsed type differs from the playing
            // type.
            if (listView.playingTypeIndex != listView.selectedTypeIndex) {
                listView.toastMessage = "正在切换列表，请稍后切台";
                PlayListView.postMessage(listView, 6, 0);
            } else if (listView.allChannels != null && listView.allChannels.size() != 0) {
                for (int i = 0; i < listView.allChannels.size(); ++i) {
                    if (listView.allChannels.get(i).getCid() == cid) {
                        // The channel's category id is stored directly as categoryIndex, with no
                        // lookup.
                        listView.categoryIndex = listView.allChannels.get(i).getCategoryId();
                        listView.filteredChannels = ChannelLoader.filterChannels(listView.allChannels, listView.categories,
                                listView.categoryIndex, listView.channelTypes
                                        .get(listView.playingTypeIndex));
                        // If the cid is not in the filtered list, the outer scan goes on to later
                        // entries with the same cid, and categoryIndex and filteredChannels stay
                        // overwritten.
                        for (int channelIndex = 0; channelIndex < listView.filteredChannels.size(); ++channelIndex) {
                            if (listView.filteredChannels.get(channelIndex).getCid() == cid) {
                                listView.channelIndex = channelIndex;
                                listView.sourceIndex = 0;
                                PlayListView.postMessage(listView, 2, 0);
                                return;
                            }
                        }
                    }
                }

                // Reached when no entry ends in a play; a partial match may already have changed
                // categoryIndex and filteredChannels.
                listView.toastMessage = "未找到该电视台";
                PlayListView.postMessage(listView, 6, 0);
            } else {
                listView.errorMessage = "播放列表为空";
                PlayListView.postMessage(listView, 7, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
