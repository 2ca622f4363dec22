package com.veldatia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.PlayHuiboActivity;

/**
 * HuiboEpgClickListener
 * 回看列表监听器
 */
final class HuiboEpgClickListener implements AdapterView.OnItemClickListener {
	final MHuiboFragment fragment;

	HuiboEpgClickListener(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is stored in selectedProgram and sent as epgSelect, while
		// selectedDate is sent as dateSelect.
		fragment.selectedProgram = position;
		Intent intent = new Intent();
		intent.setClass(fragment.context, PlayHuiboActivity.class);
		intent.putExtra("channelSelect", fragment.selectedChannel);
		intent.putExtra("dateSelect", fragment.selectedDate);
		intent.putExtra("epgSelect", fragment.selectedProgram);
		fragment.startActivity(intent);
	}
}
