package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.playback.ImageLoadTask;

/*
 * 内部类，用于优化ListView滚动条滑动时候的显示 
 * 
 */
final class ChannelListViewHolder {
	
	final ChannelListAdapter adapter;
	/**
	 * Both views are looked up once at inflation and reused on recycle.
	 */
	ImageView logo;
	TextView text;
	/** The icon load of the channel last bound to this row. */
	ImageLoadTask iconTask;
	ChannelListViewHolder(ChannelListAdapter adapter){
		this.adapter = adapter;
	}
}
