/*
 * Keeps a source row's TextView so SourceTextAdapter can rebind recycled rows.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/**
 * <br>
 * 分类适配器的ViewHolder
 *
 */
final class SourceTextHolder {
	TextView nameView; // 用于显示文字名称
	
}
