/*
 * Sends focus into the MHuiboFragment program grid when the left arrow is pressed and programs are
 * loaded.
 */
package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * HuiboLeftKeyListener
 * 
 * 回看键盘左键监听器
 */
final class HuiboLeftKeyListener implements View.OnKeyListener {
	final MHuiboFragment fragment;

	HuiboLeftKeyListener(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-down event is consumed; with a null or empty list the key falls through to
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				&& fragment.programs != null && fragment.programs.size() > 0) {
			fragment.epgGrid.requestFocus();
			return true;
		}
		return false;
	}

}
