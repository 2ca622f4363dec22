/*
 * Handles a tap on a background tile. Tapping the background that is already saved clears it: the
 * preference, the adapter selection and savedBackground become empty, and the callback gets the
 * empty string. Any other background whose file already exists locally is selected at once.
 * Otherwise a BackgroundDownloadThread fetches it, and the handler's message 1 applies the
 * selection later.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;
import com.veldatia.playback.StorageUtils;

final class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final SBackgroundFragment fragment;

    BackgroundItemClickListener(SBackgroundFragment sBackgroundFragment) {
        this.fragment = sBackgroundFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // savedBackground must not be null here, since equals is called on it.
        if (this.fragment.savedBackground.equals(this.fragment.backgrounds.get(position).getUrl())) {
            this.fragment.preferences.edit().putString(AppConstants.prefBackground, "").commit();
            this.fragment.backgroundAdapter.setSelectedId("");
            this.fragment.savedBackground = "";
            this.fragment.backgroundAdapter.notifyDataSetChanged();
            if (this.fragment.callback != null) {
                this.fragment.callback.onBackgroundChanged(this.fragment.savedBackground);
            }
        } else {
            String url = this.fragment.backgrounds.get(position).getUrl();
            // The file name derived from the URL is both the local lookup key and the path the
            // download thread saves to.
            String fileName = BitmapUtils.getFileName(url);
            if (StorageUtils.hasBackgroundFile(fileName)) {
                this.fragment.savedBackground = url;
                this.fragment.preferences.edit().putString(AppConstants.prefBackground, this.fragment.savedBackground).commit();
                if (this.fragment.callback != null) {
                    this.fragment.callback.onBackgroundChanged(this.fragment.savedBackground);
                }
                this.fragment.backgroundAdapter.setSelectedId(this.fragment.savedBackground);
                this.fragment.backgroundAdapter.notifyDataSetChanged();
            } else {
                new BackgroundDownloadThread(this, url, fileName).start();
            }
        }
    }
}
