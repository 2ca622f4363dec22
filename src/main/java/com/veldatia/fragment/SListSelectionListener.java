/*
 * Keeps SListFragment's description text in step with the selected row, and clears it when the row
 * has no description entry. When the selection clears, the text stays as it was.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SListSelectionListener implements AdapterView.OnItemSelectedListener {
    final SListFragment fragment;

    SListSelectionListener(final SListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        if (position < fragment.descriptions.length) {
            fragment.descView.setText(fragment.descriptions[position]);
        } else {
            fragment.descView.setText("");
        }
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
