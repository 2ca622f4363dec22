/*
 * Handles the exit-or-pause dialog shown by PlayHuiboHandler message 0. Confirm dismisses the
 * dialog and finishes the activity, which it reaches through the handler's activity field.
 */
package com.veldatia;

import android.view.View;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class PlayHuiboExitDialogListener implements DialogCallback {
    final PlayHuiboHandler handler;

    PlayHuiboExitDialogListener(PlayHuiboHandler playHuiboHandler) {
        handler = playHuiboHandler;
    }

    @Override
    public final void onConfirm() {
        DialogHelper.dismissDialog();
        handler.activity.finish();
    }

    /**
     * Cancel pauses the player and shows the pause icon before closing the dialog.
     */
    @Override
    public final void onCancel() {
        handler.activity.player.pausePlayback();
        handler.activity.pauseIcon.setVisibility(View.VISIBLE);
        DialogHelper.dismissDialog();
    }
}
