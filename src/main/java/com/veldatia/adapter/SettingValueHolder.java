package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <br>
 * 设置值适配器的ViewHolder
 *
 */
final class SettingValueHolder {
    /**
     * Cached views of one setting row, kept as the row's tag.
     */
    TextView  titleView; // 显示文字名称
    ImageView leftIcon; // 左边图标
    ImageView rightIcon; // 右边图标

}
