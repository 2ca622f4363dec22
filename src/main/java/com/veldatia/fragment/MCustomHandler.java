/*
 * Runs UI work for MCustomFragment on the handler's thread. Message 5 shows a toast whose text is
 * the string resource id in arg1, and message 12 rebuilds the icon grid adapter from menuItems.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.adapter.IconGridAdapter;
import com.veldatia.playback.ToastHelper;

/**
 * MCustomHandler
 * 系统设置Handler
 */
final class MCustomHandler extends Handler {
	final MCustomFragment fragment;

	MCustomHandler(MCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 5:
				ToastHelper.showToast(fragment.context, fragment.getString(msg.arg1));
				break;
			case 12:
				fragment.gridAdapter = new IconGridAdapter(fragment.context,
						fragment.menuItems);
				// The adapter is built even without a grid view and is attached only when one
				// exists.
				if (fragment.gridView != null) {
					fragment.gridView.setAdapter(fragment.gridAdapter);
				}
				break;
		}
	}
}
