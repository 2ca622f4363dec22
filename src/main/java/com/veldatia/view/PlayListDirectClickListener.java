package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;
import com.veldatia.loader.ChannelLoader;

final class PlayListDirectClickListener implements AdapterView.OnItemClickListener {
    final PlayListView listView;

    PlayListDirectClickListener(PlayListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        listView.selectedCategoryIndex = position;
        listView.listPosition = 0;
        // Same filtering as on selection, but without a focus check. postMessage gets 0 here,
        // where the selection path passes 400.
        listView.filteredChannels = ChannelLoader.filterChannels(listView.allChannels, listView.categories, position, listView.channelTypes.get(listView.selectedTypeIndex));
        listView.handler.removeMessages(1);
        PlayListView.postMessage(listView, 1, 0);
    }
}
