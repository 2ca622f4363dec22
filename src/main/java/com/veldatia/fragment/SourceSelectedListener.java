/*
 * Follows selection moves in the source list while it has focus. It records the position, and when
 * that source's URL differs from sourceUrl, it stores the URL and schedules message 4 for 200 ms
 * later.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class SourceSelectedListener implements OnItemSelectedListener {
    final SYundanSourceFragment fragment;

    SourceSelectedListener(SYundanSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Selection events while the list lacks focus leave sourcePosition unchanged.
        if (fragment.sourceList.isFocused()) {
            try {
                fragment.sourcePosition = position;
                if (!fragment.sourceUrl.equals(fragment.sources.get(fragment.sourcePosition).getUrl())) {
                    fragment.sourceUrl = fragment.sources.get(fragment.sourcePosition).getUrl();
                    fragment.handler.removeMessages(4);
                    fragment.handler.sendEmptyMessageDelayed(4, 200L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
