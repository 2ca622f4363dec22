/*
 * Type-row click handler. Choosing a different type either switches to it at its first category
 * or, when the type has a non-empty password, opens the password dialog first.
 */
package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

final class PlayListItemClickListener implements AdapterView.OnItemClickListener {
    final PlayListView listView;

    PlayListItemClickListener(PlayListView playListView) {
        super();
        this.listView = playListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicking the type already being browsed does nothing, so no reload starts.
        if (position != listView.selectedTypeIndex) {
            if (listView.channelTypes.get(position).getPassword() == null || "".equals(listView.channelTypes.get(position).getPassword())) {
                listView.selectedTypeIndex = position;
                listView.selectedCategoryIndex = 0;
                listView.loadSelectedType();
            } else {
                listView.showPasswordDialog(listView.channelTypes.get(position), position);
            }
        }
    }
}
