/*
 * Focus handler for the category list that matches the adapter's highlighted row to the list's
 * current selection before redrawing.
 */
package com.veldatia.view;

import android.view.View;

final class PlayListFocusListener implements View.OnFocusChangeListener {
    final PlayListView listView;

    PlayListFocusListener(PlayListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The list is redrawn both on gaining and on losing focus.
        if (listView.categoryList.getSelectedItemPosition() >= 0) {
            // Only a non-negative position is copied; -1, meaning nothing is selected, leaves the
            // adapter's highlight as it was.
            listView.categoryAdapter.selectByPosition(listView.categoryList.getSelectedItemPosition());
        }
        listView.categoryAdapter.notifyDataSetChanged();
    }
}
