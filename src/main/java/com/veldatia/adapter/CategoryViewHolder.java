package com.veldatia.adapter;

import android.widget.TextView;

/*
 * 内部类，用于优化ListView滚动条滑动时候的显示
 * 
 */
final class CategoryViewHolder {
	
	final CategoryAdapter2 adapter;
	
	/**
	 * The text view is looked up once at inflation and reused when the row is recycled.
	 */
	TextView text;
	
	CategoryViewHolder(CategoryAdapter2 adapter){
		this.adapter = adapter;
	}
}
