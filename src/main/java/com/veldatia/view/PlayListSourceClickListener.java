/*
 * Handles a tap on a row of the list it is attached to: it stores the index on the PlayListView
 * before asking PlayListView to play the selected channel, then hides the panel.
 */
package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

final class PlayListSourceClickListener implements AdapterView.OnItemClickListener {
    final PlayListView listView;

    PlayListSourceClickListener(PlayListView playListView) {
        super();
        this.listView = playListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // sourceIndex is the row minus one. Row 0 gives -1 and row 3 gives 2.
        listView.sourceIndex = position - 1;
        PlayListView.playSelectedChannel(listView);
        listView.hidePanel();
    }
}
