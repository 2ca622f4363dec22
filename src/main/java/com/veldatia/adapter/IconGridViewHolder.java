/*
 * Holds one grid cell's icon, background and name views, plus its IconGridAdapter.
 */
package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconGridViewHolder {
	final IconGridAdapter adapter;

	ImageView icon;
	ImageView background;
	TextView name;

	IconGridViewHolder(IconGridAdapter adapter) {
		this.adapter = adapter;
	}
}
