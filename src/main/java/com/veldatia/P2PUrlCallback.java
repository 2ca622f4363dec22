/*
 * Receives the resolved P2P play URL (the link argument is unused), stores it in pendingUrl and
 * posts uiHandler message 0 after 5000 ms.
 */
package com.veldatia;

import com.forcetech.android.P2PUrlGetter;

final class P2PUrlCallback implements P2PUrlGetter.GetP2PUrlCallback {
    final PlayActivity2 activity;

    P2PUrlCallback(PlayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetP2PUrl(String link, String playUrl) {
        activity.pendingUrl = playUrl;
        activity.uiHandler.sendEmptyMessageDelayed(0, 5000);
    }
}
