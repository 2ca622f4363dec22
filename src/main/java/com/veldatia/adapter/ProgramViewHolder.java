package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.playback.ImageLoadTask;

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
	/** The icon load of the program last bound to this row. */
	ImageLoadTask iconTask;

	ProgramViewHolder(ProgramAdapter adapter) {
		this.adapter = adapter;
	}
}
