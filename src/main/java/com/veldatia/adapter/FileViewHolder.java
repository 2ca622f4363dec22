/*
 * Holds one row's title and icon views, together with a reference to its FileAdapter.
 */
package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/***
 * FileAdapter的holder
 * 
 * @see {@link FileAdapter}
 */
final class FileViewHolder {
    final FileAdapter adapter;
    TextView title;
    ImageView icon;

    FileViewHolder(FileAdapter adapter) {
        this.adapter = adapter;
    }
}
