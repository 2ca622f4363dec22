/*
 * Handles a tap on a share title. It stores the position as selectedIndex, highlights that row
 * through the list adapter and enables the fragment's buttons.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * ShareItemClickListener
 * 标题Item点击监听器
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final CustomShareFragment fragment;

	ShareItemClickListener(CustomShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		// The play and download listeners both read this index and bounds-check it against items.
		fragment.selectedIndex = position;

		if (fragment.listAdapter != null) {
			fragment.listAdapter.setSelectedPosition(fragment.selectedIndex);
			fragment.listAdapter.notifyDataSetChanged();
		}

		CustomShareFragment.enableButtons(fragment);
	}
}
