/*
 * On confirm, starts DeletePlatformThread so the database and file work runs off the UI thread,
 * then closes the dialog without waiting.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class DeletePlatformCallback implements DialogCallback {
    final DeletePlatformClickListener clickListener;

    DeletePlatformCallback(DeletePlatformClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onConfirm() {
        new DeletePlatformThread(this).start();

        DialogHelper.dismissDialog();
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }
}
