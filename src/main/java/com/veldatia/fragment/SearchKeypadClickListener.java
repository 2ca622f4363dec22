/*
 * Turns clicks on the on-screen keypad into edits of searchInput. The last key deletes one
 * character and any other key appends keyboardKeys[position]; the lowercased text becomes
 * pendingKeyword.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SearchKeypadClickListener implements AdapterView.OnItemClickListener {
	final CustomSearchFragment fragment;

	SearchKeypadClickListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == fragment.keyboardKeys.length - 1) {
			if (fragment.searchInput.getText().length() > 0) {
				fragment.searchInput.setText(fragment.searchInput.getText()
						.toString().substring(0, fragment.searchInput.getText().length() - 1));
			}
		} else {
			fragment.searchInput.setText(fragment.searchInput.getText() + fragment.keyboardKeys[position]);
		}
		if (fragment.searchInput.getText().toString().trim() != "") {
			fragment.pendingKeyword = fragment.searchInput.getText().toString().toLowerCase();
			// Removing any queued message 0 before posting a new one 1000 ms later debounces
			// typing, so the search runs one second after the last keypress.
			fragment.handler.removeMessages(0);
			CustomSearchFragment.sendMessage(fragment, 0, 1000);
		}
	}
}
