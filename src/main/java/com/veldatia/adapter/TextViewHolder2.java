package com.veldatia.adapter;

import android.widget.TextView;

/**
 * 内部类，用于优化滚动条滑动时候的显示
 */
final class TextViewHolder2 {

    /**
     * Cached text view, kept so a reused row need not look it up again.
     */
    final ChannelAdapter2 owner;
    TextView text;

    TextViewHolder2(ChannelAdapter2 owner) {
        this.owner = owner;
    }
}
