/*
 * Holds one list row's mark icon and title text views, along with the ImageListAdapter it belongs
 * to.
 */
package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/***
 * 左侧列表holder
 * @see {@link ImageListAdapter}
 */
final class ImageListViewHolder {
    final ImageListAdapter adapter;
    ImageView icon;
    TextView title;

    ImageListViewHolder(ImageListAdapter adapter) {
        this.adapter = adapter;
    }
}
