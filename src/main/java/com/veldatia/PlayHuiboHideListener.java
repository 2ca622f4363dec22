/*
 * On the action, hides the settings view and has the list replay its current entry through
 * playCurrent.
 */
package com.veldatia;

import android.view.View;

import com.veldatia.view.ActionCallback;

final class PlayHuiboHideListener implements ActionCallback {
    final PlayHuiboActivity activity;

    PlayHuiboHideListener(PlayHuiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.settingView.setVisibility(View.INVISIBLE);
        activity.listView.playCurrent();
    }
}
