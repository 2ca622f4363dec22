/*
 * Selection listener for the MHuiboFragment date list. Both callbacks are empty, so moving the
 * selection leaves selectedDate alone; that field changes on click.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * HuiboDateSelectListener
 * 
 * 日期选择监听器
 */
final class HuiboDateSelectListener implements AdapterView.OnItemSelectedListener {
	final MHuiboFragment fragment;

	HuiboDateSelectListener(MHuiboFragment fragment) {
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
