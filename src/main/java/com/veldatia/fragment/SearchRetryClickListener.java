/*
 * Retry button for CustomSearchFragment; each click sends message 4 at once, with no delay and no
 * removal of pending messages.
 */
package com.veldatia.fragment;

import android.view.View;

/**
 * SearchRetryClickListener
 * 检测重试监听类
 */
final class SearchRetryClickListener implements View.OnClickListener {
	final CustomSearchFragment fragment;

	SearchRetryClickListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.handler.sendEmptyMessage(4);
	}
}
