/*
 * Downloads one background image on a worker thread and reports to the fragment's handler by
 * message code: 3 before loading, then 1 on success or 2 on failure. On success the scaled bitmap
 * becomes the shared AppConstants.background and is saved to local storage asynchronously. The URL
 * is stored as the fragment's savedBackground before message 1 is posted, so the handler persists
 * and shows the new value.
 */
package com.veldatia.fragment;

import android.graphics.Bitmap;

import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;
import com.veldatia.playback.StorageUtils;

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
        // The bitmap is loaded and scaled to the screen size in this thread's own variable; it goes
        // into the shared AppConstants.background only once done.
        Bitmap background = BitmapUtils.loadBitmap(this.url);
        background = BitmapUtils.scaleBitmap(background, AppConstants.screenWidth, AppConstants.screenHeight, false);
        // A null result from scaling counts as failure, and leaves the shared background and
        // savedBackground unchanged.
        if (background != null) {
            AppConstants.background = background;
            StorageUtils.saveBackgroundAsync(this.localPath, background);
            this.itemClickListener.fragment.savedBackground = this.url;
            SBackgroundFragment.postMessage(this.itemClickListener.fragment, 1);
            return;
        }
        SBackgroundFragment.postMessage(this.itemClickListener.fragment, 2);
    }
}
