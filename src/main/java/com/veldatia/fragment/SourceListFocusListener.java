/*
 * Focus on the source list disables the actions. Losing focus highlights the row at
 * channelPosition in channelAdapter again and refreshes it.
 */
package com.veldatia.fragment;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class SourceListFocusListener implements OnFocusChangeListener {
	final SYundanSourceFragment fragment;

	SourceListFocusListener(SYundanSourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View view, boolean isFocused) {
		if (isFocused) {
			this.fragment.disableActions();
			return;
		}
		this.fragment.channelAdapter.setHighlightPosition(fragment.channelPosition);
		this.fragment.channelAdapter.notifyDataSetChanged();
	}
}
