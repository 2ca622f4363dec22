/*
 * Keeps a type row's icon and title views for TypeAdapter's recycled rows.
 */
package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <br>
 * 类型适配器的ViewHolder
 *
 */
final class TypeHolder {
	ImageView iconView; // 用于显示图片
	TextView  nameView; // 用于显示文字名称

}
