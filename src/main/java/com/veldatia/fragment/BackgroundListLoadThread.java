/*
 * Loads the background catalogue off the UI thread. It posts 4 to show the loading bar and fetches
 * the list from bgIconUrl. A usable reply is cached as the private file bg.xml, and its fetch time
 * is stored in preferences under the same key. The reply or the cached file is then parsed into
 * fragment.backgrounds. Message 0 is posted after that assignment so the handler builds its
 * adapter from the new list, and 5 hides the bar.
 */
package com.veldatia.fragment;

import com.veldatia.loader.ApiClient;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.StorageUtils;

final class BackgroundListLoadThread extends Thread {
    final SBackgroundFragment fragment;

    BackgroundListLoadThread(SBackgroundFragment sBackgroundFragment) {
        this.fragment = sBackgroundFragment;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        String content;
        SBackgroundFragment.postMessage(this.fragment, 4);
        String response = ApiClient.fetch(this.fragment.context, AppConstants.bgIconUrl);
        // A null, empty or "1" reply falls back to the stored bg.xml, read as defaultCharset.
        if (response == null || "".equals(response) || "1".equals(response)) {
            content = StorageUtils.readPrivateFile(this.fragment.context, "bg.xml", AppConstants.defaultCharset, 0);
        } else {
            StorageUtils.saveFile(this.fragment.context, "bg.xml", response, 0);
            this.fragment.preferences.edit().putLong(AppConstants.bgIconUrl, System.currentTimeMillis()).commit();
            content = response;
        }
        this.fragment.backgrounds = JsonParser.parseBackgrounds(content);
        SBackgroundFragment.postMessage(this.fragment, 0);
        SBackgroundFragment.postMessage(this.fragment, 5);
        super.run();
    }
}
