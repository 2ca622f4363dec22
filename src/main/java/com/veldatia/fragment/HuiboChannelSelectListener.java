/*
 * Selection listener for the MHuiboFragment channel list. Both callbacks are empty, so moving the
 * selection changes no fragment state here.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * HuiboChannelSelectListener
 * 
 * 频道列表Item选择监听器
 */
final class HuiboChannelSelectListener implements AdapterView.OnItemSelectedListener {
	final MHuiboFragment fragment;

	HuiboChannelSelectListener(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

}
