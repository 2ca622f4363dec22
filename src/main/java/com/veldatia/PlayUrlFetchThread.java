/*
 * Resolves a source URL on its own thread and stores the result in activity.lastUrl. It posts
 * message 5 for a null or empty result, and message 3 otherwise so that playback can start.
 */
package com.veldatia;

import com.veldatia.playback.PlayUrlResolver;

final class PlayUrlFetchThread extends Thread {
    final PlayActivity activity;
    String url;

    public PlayUrlFetchThread(PlayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        activity.lastUrl = PlayUrlResolver.resolvePlayUrl(url);
        if (activity.lastUrl == null || "".equals(activity.lastUrl)) {
            activity.sendMessage(5, 0);
        } else {
            activity.sendMessage(3, 0);
        }
    }
}
