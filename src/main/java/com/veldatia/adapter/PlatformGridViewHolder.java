/*
 * Keeps the lock icon, background image and title views of one grid cell so a recycled cell is
 * rebound without lookups.
 */
package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 内部类，用于优化GridView滚动条滑动时候的显示 
 * 
 */
final class PlatformGridViewHolder {

    final PlatformGridAdapter adapter;

    ImageView icon;
    ImageView background;
    TextView nameText;

    PlatformGridViewHolder(PlatformGridAdapter adapter) {
        this.adapter = adapter;
    }
}
