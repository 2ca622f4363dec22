/*
 * Forwards a click on the confirm dialog's cancel button to onCancel of the callback, doing
 * nothing when the callback is null.
 */
package com.veldatia.view;

import android.view.View;

/**
 * cancel button click listener in confirm dialog
 */
final class CancelClickListener implements View.OnClickListener {

    private final DialogCallback callback;

    CancelClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
