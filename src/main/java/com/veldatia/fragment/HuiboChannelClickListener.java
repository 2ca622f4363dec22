/*
 * Handles clicks on the MHuiboFragment replay channel list. A newly clicked channel becomes the
 * selection, is highlighted through the channel adapter, and load 4 is scheduled through the
 * fragment.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * HuiboChannelClickListener
 * 频道列表监听器
 * 
 */
final class HuiboChannelClickListener implements AdapterView.OnItemClickListener {
	final MHuiboFragment fragment;

	HuiboChannelClickListener(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Clicking the current channel does nothing. A new channel resets selectedDate and
		// selectedProgram to 0.
		if (position != fragment.selectedChannel) {
			fragment.selectedChannel = position;
			fragment.selectedDate = 0;
			fragment.selectedProgram = 0;

			if (fragment.channelAdapter != null) {
				fragment.channelAdapter.setSelectedPosition(fragment.selectedChannel);
				fragment.channelAdapter.notifyDataSetChanged();
			}

			// Pending messages 4 and 5 are removed first, so quick clicks leave only the load for
			// the latest channel queued.
			fragment.handler.removeMessages(4);
			fragment.handler.removeMessages(5);
			MHuiboFragment.scheduleLoad(fragment, 4);
		}
	}

}
