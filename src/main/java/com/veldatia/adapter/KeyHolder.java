/*
 * Holds a key row's TextView so KeyAdapter can rebind recycled rows without lookups.
 */
package com.veldatia.adapter;

import android.widget.TextView;

final class KeyHolder {
    TextView  nameView; // 显示文字名称

}
