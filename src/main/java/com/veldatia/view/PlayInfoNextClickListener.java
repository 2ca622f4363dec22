/*
 * Click handler that passes a tap on to the PlayInfoView's listener as onNext; with no listener
 * set, the click does nothing.
 */
package com.veldatia.view;

import android.view.View;

final class PlayInfoNextClickListener implements View.OnClickListener {
    final PlayInfoView infoView;

    PlayInfoNextClickListener(PlayInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public final void onClick(View view) {
        if (infoView.listener != null) {
            infoView.listener.onNext();
        }
    }
}
