/*
 * Handles a click on the channel list: records the channel, resets sourcePosition to 0 and
 * connectCount to 1, highlights that row in channelAdapter and moves focus to the source list.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class ChannelListClickListener implements OnItemClickListener {
	final SYundanSourceFragment fragment;

	ChannelListClickListener(SYundanSourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.fragment.channelPosition = position;
		this.fragment.sourcePosition = 0;
		this.fragment.connectCount = 1;
		this.fragment.channelAdapter.setHighlightPosition(fragment.channelPosition);
		this.fragment.channelAdapter.notifyDataSetChanged();
		this.fragment.sourceList.requestFocus();
	}
}
