/*
 * Sets sourceUrl from the source at sourcePosition and asks the handler to play it with message 4.
 */
package com.veldatia.fragment;

import android.view.View;

/**
 * 源播放
 * */
final class SourcePlayClickListener implements View.OnClickListener {
	final SYundanSourceFragment fragment;

	SourcePlayClickListener(SYundanSourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		try {
			fragment.sourceUrl = fragment.sources.get(
					fragment.sourcePosition).getUrl();
			// Removing pending 4s first means rapid clicks leave one queued play request.
			fragment.handler.removeMessages(4);
			fragment.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
