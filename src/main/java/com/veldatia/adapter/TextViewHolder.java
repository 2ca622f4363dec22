package com.veldatia.adapter;

import android.widget.TextView;

/**
 * Holder of the text item.
 */
final class TextViewHolder {
    /**
     * Caches the text view of one row for reuse.
     */
    final TextAdapter adapter;
    TextView textView;

    TextViewHolder(TextAdapter adapter) {
        this.adapter = adapter;
    }
}
