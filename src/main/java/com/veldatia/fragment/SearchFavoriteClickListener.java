package com.veldatia.fragment;

import android.view.View;

final class SearchFavoriteClickListener implements View.OnClickListener {
	
	final CustomSearchFragment fragment;

    SearchFavoriteClickListener(CustomSearchFragment sSearchFragment) {
        this.fragment = sSearchFragment;
    }

    @Override
	public final void onClick(View arg0) {
    	// This click calls saveToFavorites.
    	fragment.saveToFavorites();
	}

}
