/*
 * Keeps the number and name text views of one row so a recycled row is rebound without looking
 * them up.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/*
 * 内部类，用于优化ListView滚动条滑动时候的显示 
 * 
 */
final class ChannelNumberViewHolder {
	
	final ChannelNumberAdapter adapter;
	
	TextView numberText;
	TextView nameText;
	
	ChannelNumberViewHolder(ChannelNumberAdapter adapter){
		this.adapter = adapter;
	}
}
