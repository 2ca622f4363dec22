/*
 * Passes a click on its view to the owning search fragment's saveToFavorites. It holds no state
 * other than that fragment.
 */
package com.veldatia.fragment;

import android.view.View;

final class SearchFavoriteClickListener implements View.OnClickListener {
	
	final CustomSearchFragment fragment;

    SearchFavoriteClickListener(CustomSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onClick(View view) {
    	// This click calls saveToFavorites.
    	fragment.saveToFavorites();
	}

}
