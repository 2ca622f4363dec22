/*
 * On a D-pad left press, moves the fragment's listView selection to selectedIndex and hands focus
 * to it through ToastHelper.focusView; only that key-down is consumed, so other keys and key-up
 * events pass on.
 */
package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.veldatia.playback.ToastHelper;

final class SourceKeyListener implements View.OnKeyListener {
	final SYundanFragment fragment;

	SourceKeyListener(SYundanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean isConsumed = false;
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				isConsumed = true;
				fragment.listView
						.setSelection(fragment.selectedIndex);
				ToastHelper.focusView(fragment.listView);
			}
		}
		return isConsumed;
	}
}
