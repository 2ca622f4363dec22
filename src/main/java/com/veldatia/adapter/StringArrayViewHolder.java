/*
 * Holds the TextView of one StringArrayAdapter row, plus a reference to that adapter.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/**
 * 通用字符串数组item的holder
 */
final class StringArrayViewHolder {
	final StringArrayAdapter adapter;
	// Shown string.
	TextView textView;

	StringArrayViewHolder(StringArrayAdapter adapter) {
		this.adapter = adapter;
	}
}
