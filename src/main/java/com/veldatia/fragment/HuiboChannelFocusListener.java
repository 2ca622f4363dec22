/*
 * Focus listener for items of the MHuiboFragment channel list; its callback takes no action on
 * focus gain or loss.
 */
package com.veldatia.fragment;

import android.view.View;

/**
 * HuiboChannelFocusListener
 * 
 * 频道列表Item焦点监听器
 */
final class HuiboChannelFocusListener implements View.OnFocusChangeListener {
	final MHuiboFragment fragment;

	HuiboChannelFocusListener(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}

}
