package com.veldatia.adapter;

import android.widget.TextView;

/**
 * <br>
 * 频道适配器的Holder
 *
 */
final class ChannelHolder {
	/**
	 * Kept as the row's tag, so getView finds these views only at inflate time.
	 */
	TextView     numberView; // 频道台号
    TextView     nameView; // 频道名称
	
}
