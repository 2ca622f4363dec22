package com.veldatia.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 copies timeText and speed into the text views; message 1 hides the panel. Other
 * codes are ignored.
 */
final class PlayInfoHandler extends Handler {
    final PlayInfoView infoView;

    PlayInfoHandler(PlayInfoView view) {
        this.infoView = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                infoView.timeView.setText(infoView.timeText);
                infoView.speedView.setText(infoView.speed + " kb/s");
                break;
            }

            case 1: {
                infoView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
