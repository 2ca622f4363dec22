/*
 * Holds the single TextView of a SelectableTextAdapter row together with a reference to that
 * adapter.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/***
 * 可选中的文本列表view holder
 *
 * @see {@link SelectableTextAdapter}
 */
final class SelectableTextViewHolder {
	final SelectableTextAdapter adapter;
	TextView textView;

	SelectableTextViewHolder(SelectableTextAdapter adapter) {
		this.adapter = adapter;
	}
}
