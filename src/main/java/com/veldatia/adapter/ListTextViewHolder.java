/*
 * Holds a ListTextAdapter row's TextView and a reference to that adapter.
 */
package com.veldatia.adapter;

import android.widget.TextView;

final class ListTextViewHolder {
	final ListTextAdapter adapter;

	TextView textView;

	ListTextViewHolder(ListTextAdapter adapter) {
		this.adapter = adapter;
	}
}
