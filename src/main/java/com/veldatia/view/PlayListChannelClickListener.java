/*
 * Channel-row click handler. When a callback is registered, it makes the browsed type and category
 * the playing ones, starts at the clicked channel with its first source, plays it and hides the
 * panel.
 */
package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

final class PlayListChannelClickListener implements AdapterView.OnItemClickListener {
    final PlayListView listView;

    PlayListChannelClickListener(PlayListView playListView) {
        super();
        this.listView = playListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With no callback set, the click leaves every index unchanged.
        if (listView.callback != null) {
            listView.playingTypeIndex = listView.selectedTypeIndex;
            listView.channelIndex = position;
            listView.listPosition = position;
            listView.sourceIndex = 0;
            listView.categoryIndex = listView.selectedCategoryIndex;
            listView.savedChannelIndex = listView.channelIndex;
            PlayListView.playSelectedChannel(listView);
            listView.hidePanel();
        }
    }
}
