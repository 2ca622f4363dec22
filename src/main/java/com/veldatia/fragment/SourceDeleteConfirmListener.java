/*
 * Callback for the delete-confirmation dialog: confirm starts a SourceDeleteThread and closes the
 * dialog, and cancel only closes it, so the source is untouched unless confirmed.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class SourceDeleteConfirmListener implements DialogCallback {
    final SourceDeleteClickListener owner;

    SourceDeleteConfirmListener(SourceDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        new SourceDeleteThread(this).start();
        DialogHelper.dismissDialog();
    }

    @Override
    public final void onCancel() {
        DialogHelper.dismissDialog();
    }
}
