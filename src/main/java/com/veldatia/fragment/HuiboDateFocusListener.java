/*
 * Focus listener for the MHuiboFragment date list; its callback ignores both focus gain and loss.
 */
package com.veldatia.fragment;

import android.view.View;

/**
 * HuiboDateFocusListener
 * 
 * 日期列表监听器
 */
final class HuiboDateFocusListener implements View.OnFocusChangeListener {
	final MHuiboFragment fragment;

	HuiboDateFocusListener(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}

}
