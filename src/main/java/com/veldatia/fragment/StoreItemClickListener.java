package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class StoreItemClickListener implements AdapterView.OnItemClickListener {
    final SStoreFragment fragment;

    StoreItemClickListener(final SStoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A click marks the row as the delete target. selectedIndex and the highlight follow it, and focus
     * jumps to the now-labelled delete button.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        fragment.selectedIndex = position;
        fragment.adapter.setHighlightPosition(fragment.selectedIndex);
        fragment.adapter.notifyDataSetChanged();
        fragment.deleteView.setText("删除");
        fragment.deleteView.setFocusable(true);
        fragment.deleteView.requestFocus();
    }

}
