package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SearchResultItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final CustomSearchFragment fragment;

	SearchResultItemClickListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectedResult = position;
		// start play
		try {
			// Clicking the result that is already playing does not restart it. A new result resets
			// connectCount to 1 and starts playing at once.
			if(!fragment.sourceUrl.equals(fragment.results.get(position).getContent())){
				fragment.connectCount = 1;
				fragment.sourceUrl = fragment.results.get(position).getContent();
				fragment.resultTitle = fragment.results.get(position).getTitle();
				fragment.handler.removeMessages(4);
				fragment.handler.sendEmptyMessage(4);
			}
			fragment.resultAdapter.setSelectedPosition(fragment.selectedResult);
			fragment.resultAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CustomSearchFragment.enableAddButtons(fragment);
	}
}
