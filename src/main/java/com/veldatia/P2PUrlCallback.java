package com.veldatia;

import com.forcetech.android.P2PUrlGetter;

final class P2PUrlCallback implements P2PUrlGetter.GetP2PUrlCallback {
    final PlayActivity2 activity;

    P2PUrlCallback(PlayActivity2 activity2) {
        activity = activity2;
    }

    /**
     * Only the second argument is kept. Playback is posted as message 0 after 5000 ms.
     */
    @Override
    public final void onGetP2PUrl(String str, String str2) {
        activity.pendingUrl = str2;
        activity.uiHandler.sendEmptyMessageDelayed(0, 5000);
    }
}
