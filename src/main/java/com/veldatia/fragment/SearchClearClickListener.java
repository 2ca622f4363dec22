package com.veldatia.fragment;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {
	
	final CustomSearchFragment fragment;

    SearchClearClickListener(CustomSearchFragment sSearchFragment) {
        this.fragment = sSearchFragment;
    }

    @Override
	public final void onClick(View arg0) {
    	// This click calls saveToCloud; nothing is cleared here.
    	fragment.saveToCloud();
	}

}
