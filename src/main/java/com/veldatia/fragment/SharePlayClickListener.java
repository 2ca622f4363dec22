/*
 * Play button for CustomShareFragment. With a valid selectedIndex it starts a ShareLoadThread in
 * play mode, which posts message 5 to open playback once the fetch returns content.
 */
package com.veldatia.fragment;

import android.view.View;

/**
 * SharePlayClickListener
 * 播放按钮监听器
 */
final class SharePlayClickListener implements View.OnClickListener {
	final CustomShareFragment fragment;

	SharePlayClickListener(CustomShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.items != null && fragment.items.size() > fragment.selectedIndex
				&& fragment.selectedIndex >= 0) {
			new ShareLoadThread(fragment, fragment.items.get(fragment.selectedIndex),
					true).start();
		}
	}
}
