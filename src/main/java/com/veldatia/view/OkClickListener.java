/*
 * Forwards a click on the confirm dialog's OK button to onConfirm of the callback; a null callback
 * leaves the click without effect.
 */
package com.veldatia.view;

import android.view.View;

/**
 * ok button click listener in confirm dialog
 */
final class OkClickListener implements View.OnClickListener {

    private final DialogCallback callback;

    OkClickListener(DialogCallback dialogCallback) {
        this.callback = dialogCallback;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
