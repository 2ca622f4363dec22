package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class TypeListItemClickListener implements AdapterView.OnItemClickListener {
    final STypeListFragment fragment;

    TypeListItemClickListener(final STypeListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * selectedIndex is set before updateButtons, so later actions such as recommend act on the
     * clicked row.
     */
    public final void onItemClick(AdapterView<?> parent, final View view, int position,
            long id) {
        fragment.selectedIndex = position;
        fragment.adapter.setSelectedPosition(fragment.selectedIndex);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateButtons(position);
    }

}
