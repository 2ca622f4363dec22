/*
 * Keeps a date row's two TextViews so PlaybackDateAdapter can rebind recycled rows.
 */
package com.veldatia.adapter;

import android.widget.TextView;

final class PlaybackDateHolder {
	TextView titleView;
    TextView subtitleView;
	
}
