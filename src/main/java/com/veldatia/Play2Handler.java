package com.veldatia;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class Play2Handler extends Handler {
    final PlayActivity2 activity;

    Play2Handler(PlayActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Message 0 sets pendingUrl on the video view and starts it. P2PUrlCallback posts it 5000 ms
     * after the URL arrives.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.videoView.setVideoURI(Uri.parse(activity.pendingUrl));
                activity.videoView.start();
                return;
            default:
                return;
        }
    }
}
