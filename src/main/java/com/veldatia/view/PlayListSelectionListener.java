/*
 * Category selection handler that refilters the channels for the browsed type each time the
 * focused category list moves to a new row, then posts message 1 with argument 400.
 */
package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;
import com.veldatia.loader.ChannelLoader;

final class PlayListSelectionListener implements AdapterView.OnItemSelectedListener {
    final PlayListView listView;

    PlayListSelectionListener(PlayListView playListView) {
        this.listView = playListView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Selection changes made while the list is unfocused, such as a setSelection call, are
        // ignored.
        if (listView.categoryList.isFocused()) {
            listView.selectedCategoryIndex = position;
            listView.listPosition = 0;
            listView.filteredChannels = ChannelLoader.filterChannels(listView.allChannels, listView.categories, position, listView.channelTypes.get(listView.selectedTypeIndex));
            // Any pending code-1 message is removed first, so at most one refresh is queued while
            // moving quickly through categories.
            listView.handler.removeMessages(1);
            PlayListView.postMessage(listView, 1, 400);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
