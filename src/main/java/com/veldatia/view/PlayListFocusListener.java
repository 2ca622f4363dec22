package com.veldatia.view;

import android.view.View;

final class PlayListFocusListener implements View.OnFocusChangeListener {
    final PlayListView listView;

    PlayListFocusListener(PlayListView listView2) {
        this.listView = listView2;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Position 0 is never passed on, so the adapter keeps its previous highlight in that case.
        // The list is redrawn both on gaining and on losing focus.
        if (listView.categoryList.getSelectedItemPosition() > 0) {
            listView.categoryAdapter.setSelectedPosition(listView.categoryList.getSelectedItemPosition());
        }
        listView.categoryAdapter.notifyDataSetChanged();
    }
}
