package com.veldatia.view;

import android.view.View;

/**
 * control on click listener
 */
final class ControlClickListener implements View.OnClickListener {
    final PlayHuiboControlView controlView;

    ControlClickListener(PlayHuiboControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onClick(View v) {
        if (controlView.controlListener != null) {
            PlayControlCallback callback = controlView.controlListener;
        }
    }
}
