/*
 * On any key event, up or down, hides the warning and returns false, so the event is not consumed
 * and other key handling still runs.
 */
package com.veldatia;

import android.view.KeyEvent;
import android.view.View;

final class PlayKeyListener implements View.OnKeyListener {
    final PlayActivity activity;

    PlayKeyListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        activity.hideWarn();
        return false;
    }
}
