/*
 * Focus listener tied to MCustomFragment; it acts only when focus is lost and the fragment's
 * presenter is not null.
 */
package com.veldatia.fragment;

import android.view.View;

/**
 * CustomFocusListener
 * 
 * 焦点监听类
 */
final class CustomFocusListener implements View.OnFocusChangeListener {
	final MCustomFragment fragment;

	CustomFocusListener(MCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean isFocused) {
		if (!isFocused && fragment.presenter != null) {
			SettingsCallback callback = fragment.presenter;
		}
	}

}
