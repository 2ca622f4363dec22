package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.playback.ThumbnailLoadTask;

/***
 * 类型item holder
 * @see BackgroundGridAdapter
 */
final class BackgroundViewHolder {
    /**
     * Caches one grid cell's views so recycled cells skip findViewById.
     */
    final BackgroundGridAdapter adapter;
    ImageView icon;
    ImageView background;
    TextView name;
    /** The thumbnail load of the row last bound to this cell. */
    ThumbnailLoadTask thumbnailTask;

    BackgroundViewHolder(BackgroundGridAdapter adapter) {
        this.adapter = adapter;
    }
}
