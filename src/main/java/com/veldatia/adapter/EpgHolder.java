package com.veldatia.adapter;

import android.widget.TextView;

/**
 * <br>
 * EPG适配器的ViewHolder
 *
 */
final class EpgHolder {
	/**
	 * Set once per inflated row and stored as the view's tag.
	 */
	TextView titleView; // 显示文字名称
    TextView subtitleView; // 显示第二行文字

}
