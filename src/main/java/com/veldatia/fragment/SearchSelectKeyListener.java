package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

final class SearchSelectKeyListener implements
		android.view.View.OnKeyListener {
	final CustomSearchFragment fragment;

	SearchSelectKeyListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// A Left key-down jumps back to the result list at selectedResult and is consumed. Every other
		// key keeps its default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
			fragment.resultList.setSelection(fragment.selectedResult);
			fragment.resultList.requestFocus();
			return true;
		}
		return false;
	}
}
