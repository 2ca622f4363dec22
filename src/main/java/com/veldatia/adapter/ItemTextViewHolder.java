/*
 * Holds the one TextView of an ItemTextAdapter row and a reference to that adapter.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/**
 * 文本view holder
 */
final class ItemTextViewHolder {
    final ItemTextAdapter adapter;
    TextView textView;

    ItemTextViewHolder(ItemTextAdapter adapter) {
        this.adapter = adapter;
    }
}
