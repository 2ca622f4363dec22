package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/***
 * ProgramAdapter的view holder
 * @see {@link ProgramAdapter}
 */
final class ProgramViewHolder {
	/**
	 * Caches the icon and four text views of one program row.
	 */
	final ProgramAdapter adapter;
	ImageView icon;
	TextView title;
	TextView briefInfo;
	TextView author;

	TextView updateTime;

	ProgramViewHolder(ProgramAdapter adapter) {
		this.adapter = adapter;
	}
}
