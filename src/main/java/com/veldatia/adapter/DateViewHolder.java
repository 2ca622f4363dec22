/*
 * Keeps the two text views of one date cell for reuse when the grid recycles it.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/*
 * 内部类，用于优化ListView滚动条滑动时候的显示
 * 
 */
final class DateViewHolder {
	
	final DateGridAdapter adapter;
	
	TextView primaryText;
	TextView secondaryText;
	
	DateViewHolder(DateGridAdapter adapter){
		this.adapter = adapter;
	}
}
