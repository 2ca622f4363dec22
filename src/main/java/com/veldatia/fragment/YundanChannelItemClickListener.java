/*
 * Makes the clicked row the selected channel: stores its position, moves the adapter highlight
 * there and redraws, then calls enableActions; the edit and delete listeners all act on
 * selectedPosition.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 频道列表选定事件
 * */
final class YundanChannelItemClickListener implements AdapterView.OnItemClickListener {
    final SYundanChannelFragment fragment;

    YundanChannelItemClickListener(SYundanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        fragment.selectedPosition = position;
        fragment.channelAdapter
                .setHighlightPosition(fragment.selectedPosition);
        fragment.channelAdapter.notifyDataSetChanged();
        SYundanChannelFragment.enableActions(fragment);
    }
}
