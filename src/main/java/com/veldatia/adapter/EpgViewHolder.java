/*
 * Keeps the time and title text views of one programme cell for reuse on recycling.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/*
 * 内部类，用于优化ListView滚动条滑动时候的显示 
 * 
 */
final class EpgViewHolder {
	
	final EpgGridAdapter adapter;
	
	TextView numberText;
	TextView nameText;
	
	EpgViewHolder(EpgGridAdapter adapter){
		this.adapter = adapter;
	}
}
