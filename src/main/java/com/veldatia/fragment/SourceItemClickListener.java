/*
 * Handles a click on a source: stores its position, sends message 4 at once if its URL differs
 * from sourceUrl, marks the row selected in sourceAdapter and enables the actions.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class SourceItemClickListener implements OnItemClickListener {
    final SYundanSourceFragment fragment;

    SourceItemClickListener(SYundanSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        fragment.sourcePosition = position;
        try {
            if (!fragment.sourceUrl.equals(fragment.sources.get(fragment.sourcePosition)
                    .getUrl())) {
                fragment.sourceUrl = fragment.sources.get(fragment.sourcePosition)
                        .getUrl();
                fragment.handler.removeMessages(4);
                // Unlike the selection and focus listeners, a click sends 4 with no delay.
                fragment.handler.sendEmptyMessage(4);
            }
            fragment.sourceAdapter.setSelectedPosition(fragment.sourcePosition);
            fragment.sourceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A null sourceUrl or an out-of-range position is printed; enableActions below still
            // runs.
            e.printStackTrace();
        }
        
        SYundanSourceFragment.enableActions(fragment);
    }
}
