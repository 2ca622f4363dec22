/*
 * Holds the text view of one category row so a recycled row skips findViewById.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/*
 * 内部类，用于优化ListView滚动条滑动时候的显示
 * 
 */
final class CategoryListViewHolder {
	
	final CategoryListAdapter adapter;
	
	TextView text;
	
	CategoryListViewHolder(CategoryListAdapter adapter){
		this.adapter = adapter;
	}
}
