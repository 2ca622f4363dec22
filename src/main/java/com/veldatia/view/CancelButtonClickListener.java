/*
 * Forwards a click on the info dialog's cancel button to the callback's onCancel; a null callback
 * makes the click do nothing.
 */
package com.veldatia.view;

import android.view.View;

/**
 * cancel button click listener in info dialog
 */
final class CancelButtonClickListener implements View.OnClickListener {

    private final DialogCallback callback;

    CancelButtonClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
