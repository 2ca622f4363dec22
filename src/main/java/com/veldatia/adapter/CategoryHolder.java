/*
 * Keeps a category row's TextView so CategoryAdapter can rebind recycled rows.
 */
package com.veldatia.adapter;

import android.widget.TextView;

/**
 * <br>
 * 分类适配器的ViewHolder
 *
 */
final class CategoryHolder {
	TextView nameView; // 用于显示文字名称
	
}
