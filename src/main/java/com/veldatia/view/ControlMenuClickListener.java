/*
 * Holds one PlayHuiboControlView so that a click can reach that view's controlListener, which is
 * read only when it is set.
 */
package com.veldatia.view;

import android.view.View;

/**
 * control on click listener
 */
final class ControlMenuClickListener implements View.OnClickListener {
    final PlayHuiboControlView controlView;

    ControlMenuClickListener(PlayHuiboControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onClick(View v) {
        if (controlView.controlListener != null) {
            PlayControlCallback callback = controlView.controlListener;
        }
    }
}
