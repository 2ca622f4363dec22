/*
 * Download button for CustomShareFragment; starts a ShareLoadThread in save mode, with play false,
 * for the item at selectedIndex.
 */
package com.veldatia.fragment;

import android.view.View;

/**
 * ShareDownloadClickListener
 * 
 * 
 * 下载按钮监听器
 */
final class ShareDownloadClickListener implements View.OnClickListener {
	final CustomShareFragment fragment;

	ShareDownloadClickListener(CustomShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The bounds check skips clicks when items is null or when selectedIndex is negative or
		// past the end.
		if (fragment.items != null && fragment.items.size() > fragment.selectedIndex
				&& fragment.selectedIndex >= 0) {
			new ShareLoadThread(fragment, fragment.items.get(fragment.selectedIndex),
					false).start();
		}
	}
}
