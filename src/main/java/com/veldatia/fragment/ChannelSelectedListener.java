/*
 * Tracks selection moves in the channel list: records the channel, resets sourcePosition to 0 and
 * connectCount to 1, and schedules message 3 for 100 ms later.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class ChannelSelectedListener implements OnItemSelectedListener {
	final SYundanSourceFragment fragment;

	ChannelSelectedListener(SYundanSourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Clamps to the last index: position 7 with 5 channels becomes 4.
		if (position >= this.fragment.channels.size())
			position = this.fragment.channels.size() - 1;

		this.fragment.channelPosition = position;
		this.fragment.sourcePosition = 0;
		this.fragment.connectCount = 1;
		// Removing any pending 3 first means fast scrolling sends just one, for the last
		// selection.
		fragment.handler.removeMessages(3);
		fragment.handler.sendEmptyMessageDelayed(3, 100L);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
