package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/***
 * 类型item holder
 * @see TypeGridAdapter
 */
final class TypeViewHolder {
    /**
     * Caches one grid cell's views so recycled cells skip findViewById.
     */
    final TypeGridAdapter adapter;
    ImageView icon;
    ImageView background;
    TextView name;

    TypeViewHolder(TypeGridAdapter adapter) {
        this.adapter = adapter;
    }
}
