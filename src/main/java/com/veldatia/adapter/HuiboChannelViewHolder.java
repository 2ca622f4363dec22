/*
 * Holds the single text view of a row owned by a HuiboChannelAdapter so the row can be rebound
 * without a lookup.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/**
 * 内部类，用于优化滚动条滑动时候的显示
 */
final class HuiboChannelViewHolder {

    final HuiboChannelAdapter owner;
    TextView text;

    HuiboChannelViewHolder(HuiboChannelAdapter owner) {
        this.owner = owner;
    }
}
