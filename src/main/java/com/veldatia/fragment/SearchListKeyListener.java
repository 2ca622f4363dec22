/*
 * A Left key-down returns focus to resultList at selectedResult, an Up key-down is consumed with
 * no action, and every other key returns false to keep its default handling.
 */
package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

final class SearchListKeyListener implements android.view.View.OnKeyListener {
	final CustomSearchFragment fragment;

	SearchListKeyListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean result = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
			fragment.resultList.setSelection(fragment.selectedResult);
			fragment.resultList.requestFocus();
		} else if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
		} else {
			result = false;
		}
		return result;
	}
}
