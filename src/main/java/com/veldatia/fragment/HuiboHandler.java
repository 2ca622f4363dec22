package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.adapter.HuiboChannelAdapter;
import com.veldatia.adapter.DateGridAdapter;
import com.veldatia.adapter.EpgGridAdapter;

/**
 * Messages 0 to 3 rebind adapters from the current lists, 4 and 5 start loads, and 6 and 7 toggle
 * the loading indicator.
 */
final class HuiboHandler extends Handler {
	final MHuiboFragment fragment;

	HuiboHandler(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// channel data fill-in
			fragment.channelAdapter = new HuiboChannelAdapter(fragment.context, fragment.channels);
			fragment.channelList.setAdapter(fragment.channelAdapter);
			break;
		case 1:// program data fill-in
			fragment.programAdapter = new EpgGridAdapter(fragment.context,
					fragment.programs);
			fragment.epgGrid.setAdapter(fragment.programAdapter);
			break;
		case 2:// date data fill-in
			fragment.dateAdapter = new DateGridAdapter(fragment.context, fragment.dates);
			fragment.dateList.setAdapter(fragment.dateAdapter);
			break;
		// Message 3 rebinds all three lists in one pass: channels, then dates, then programs.
		case 3:// data fill-in
			// channel fill-in
			fragment.channelAdapter = new HuiboChannelAdapter(fragment.context, fragment.channels);
			fragment.channelList.setAdapter(fragment.channelAdapter);
			// date fill-in
			fragment.dateAdapter = new DateGridAdapter(fragment.context, fragment.dates);
			fragment.dateList.setAdapter(fragment.dateAdapter);
			// program fill-in
			fragment.programAdapter = new EpgGridAdapter(fragment.context,
					fragment.programs);
			fragment.epgGrid.setAdapter(fragment.programAdapter);
			break;
		case 4:// dates data fill-in
			// Message 4 starts EpgLoadThread in mode 2, and message 5 starts it in mode 1. Both
			// use the current channel and selectedDate.
			fragment.loader = new EpgLoadThread(fragment, fragment.selectedChannel, fragment.selectedDate, 2);
			fragment.loader.start();
			break;
		case 5:// programs data fill-in
			fragment.loader = new EpgLoadThread(fragment, fragment.selectedChannel, fragment.selectedDate, 1);
			fragment.loader.start();
			break;
		case 6:// display the loading animation
			MHuiboFragment.showLoading(fragment);
			break;
		case 7:// dismiss the loading animation
			MHuiboFragment.hideLoading(fragment);
			break;
		}
	}
}
