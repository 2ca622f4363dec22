/*
 * On a right arrow press, moves focus to the MHuiboFragment program grid and selects its first
 * entry, but only when the grid's adapter holds items.
 */
package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * HuiboRightKeyListener
 * 回看右键按钮监听器
 */
final class HuiboRightKeyListener implements View.OnKeyListener {
	final MHuiboFragment fragment;

	HuiboRightKeyListener(MHuiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// The test uses the adapter's count, not the programs list, so until the adapter exists
		// the key is not consumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
				&& fragment.programAdapter != null && fragment.programAdapter.getCount() > 0) {
			fragment.epgGrid.requestFocus();
			fragment.epgGrid.setSelection(0);
			return true;
		}
		return false;
	}
}
