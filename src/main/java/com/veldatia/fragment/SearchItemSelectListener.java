/*
 * When the focused result list moves to a new entry, records that entry in CustomSearchFragment as
 * the source to test and schedules test message 4 one second later.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * SearchItemSelectListener
 * 
 * 列表选定监听类
 */
final class SearchItemSelectListener implements AdapterView.OnItemSelectedListener {
	final CustomSearchFragment fragment;

	SearchItemSelectListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Selections made while the list does not have focus are ignored.
		if (fragment.resultList.isFocused()) {
			try {
				fragment.selectedResult = position;
				// Reselecting an entry with the same content url does nothing. A new url resets
				// connectCount to 1 and replaces any pending message 4, so fast scrolling tests
				// only the entry left selected.
				if (!fragment.sourceUrl.equals(fragment.results.get(fragment.selectedResult).getContent())) {
					fragment.connectCount = 1;
					fragment.sourceUrl = fragment.results.get(fragment.selectedResult)
							.getContent();
					fragment.resultTitle = fragment.results.get(fragment.selectedResult).getTitle();
					fragment.handler.removeMessages(4);
					fragment.handler.sendEmptyMessageDelayed(4, 1000);
				}
			} catch (Exception e) {
				// If sourceUrl is null or the position is outside results, the exception is
				// printed and the selection is otherwise ignored.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
