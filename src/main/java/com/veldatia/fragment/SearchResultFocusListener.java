package com.veldatia.fragment;

import android.view.View;

final class SearchResultFocusListener implements
		android.view.View.OnFocusChangeListener {
	final CustomSearchFragment fragment;

	SearchResultFocusListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// On gaining focus, the selection returns to selectedResult and a new result's preview is
		// queued after 1000 ms rather than started at once.
		if (hasFocus) {
			if(fragment.selectedResult < fragment.results.size() ){
				fragment.resultList.setSelection(fragment.selectedResult);
			}
			try {
				if(!fragment.sourceUrl.equals(fragment.results.get(fragment.selectedResult).getContent())){
					fragment.connectCount = 1;
					fragment.sourceUrl = fragment.results.get(fragment.selectedResult).getContent();
					fragment.resultTitle = fragment.results.get(fragment.selectedResult).getTitle();
					fragment.handler.removeMessages(4);
					fragment.handler.sendEmptyMessageDelayed(4, 1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The add buttons stay disabled until a result is clicked.
			fragment.disableAddButtons();
		}
	}
}
