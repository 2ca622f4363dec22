/*
 * Focus listener for a title item of CustomShareFragment; gaining focus disables the fragment's
 * buttons, and losing focus changes nothing.
 */
package com.veldatia.fragment;

import android.view.View;

/**
 * ShareFocusListener
 * 标题Item焦点监听器
 */
final class ShareFocusListener implements View.OnFocusChangeListener {
	final CustomShareFragment fragment;

	ShareFocusListener(CustomShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			fragment.disableButtons();
		}
	}
}
