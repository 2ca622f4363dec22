/*
 * Reacts to a category selection on the channel screen. Reselecting the current position does
 * nothing. Otherwise it records the position and its category id, shows the loading indicator and
 * schedules message 5 after 200 ms.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    final MVeldaTiaFragment fragment;

    CategorySelectListener(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.fragment.selectedCategory != position) {
            this.fragment.selectedCategory = position;
            this.fragment.selectedCategoryId = this.fragment.categories.get(this.fragment.selectedCategory).getCategoryId();
            MVeldaTiaFragment.showLoading(this.fragment);
            // Dropping a pending 5 first means fast scrolling through categories filters only
            // once, for the last selection.
            this.fragment.handler.removeMessages(5);
            this.fragment.postMessageDelayed(5, 200);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
