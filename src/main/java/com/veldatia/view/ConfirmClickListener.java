/*
 * Forwards a click on the info dialog's OK button to the callback's onConfirm; with a null
 * callback the click is ignored.
 */
package com.veldatia.view;

import android.view.View;

/**
 * OK button click listener in info dialog
 */
final class ConfirmClickListener implements View.OnClickListener {

    private final DialogCallback callback;

    ConfirmClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
