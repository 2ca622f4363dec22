/*
 * Keeps a setting row's text and two icon views for SettingValueListAdapter's recycled rows.
 */
package com.veldatia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingValueListHolder {
    TextView  titleView; // 显示文字名称
    ImageView leftIcon; // 左边图标
    ImageView rightIcon; // 右边图标

}
