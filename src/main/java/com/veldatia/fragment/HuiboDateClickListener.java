package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * HuiboDateClickListener
 * 
 * 日期列表监听器
 */
final class HuiboDateClickListener implements AdapterView.OnItemClickListener {
	final MHuiboFragment fragment;

	HuiboDateClickListener(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicking the current date does nothing. A new date keeps the channel, resets
		// selectedProgram, and schedules load 5 after dropping pending messages 4 and 5.
		if (position != fragment.selectedDate) {
			fragment.selectedDate = position;
			fragment.selectedProgram = 0;

			if (fragment.dateAdapter != null) {
				fragment.dateAdapter.setSelectedPosition(fragment.selectedDate);
				fragment.dateAdapter.notifyDataSetChanged();
			}

			fragment.handler.removeMessages(4);
			fragment.handler.removeMessages(5);
			MHuiboFragment.scheduleLoad(fragment, 5);
		}
	}

}
