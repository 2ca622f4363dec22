package com.veldatia.fragment;

import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;
import com.veldatia.playback.StorageUtils;

/**
 * Downloads one background image, stores it, and reports the result to the fragment's handler.
 */
final class BackgroundDownloadThread extends Thread {
    final BackgroundItemClickListener itemClickListener;
    private final String localPath;
    private final String url;

    BackgroundDownloadThread(BackgroundItemClickListener backgroundItemClickListener, String url, String localPath) {
        this.itemClickListener = backgroundItemClickListener;
        this.url = url;
        this.localPath = localPath;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        SBackgroundFragment.postMessage(this.itemClickListener.fragment, 3);
        // The bitmap is kept in the shared AppConstants.background and scaled using the current
        // category and channel indices.
        AppConstants.background = BitmapUtils.loadBitmap(this.url);
        AppConstants.background = BitmapUtils.scaleBitmap(AppConstants.background, AppConstants.currentCategoryIndex, AppConstants.currentChannelIndex, false);
        // A null from either loading or scaling counts as failure and sends message 2.
        if (AppConstants.background != null) {
            StorageUtils.saveBackgroundAsync(this.localPath, AppConstants.background);
            // Set before message 1, because that handler persists and applies savedBackground.
            this.itemClickListener.fragment.savedBackground = this.url;
            SBackgroundFragment.postMessage(this.itemClickListener.fragment, 1);
            return;
        }
        SBackgroundFragment.postMessage(this.itemClickListener.fragment, 2);
    }
}
