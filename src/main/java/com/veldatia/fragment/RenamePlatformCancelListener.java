/*
 * Cancel button of the rename-platform dialog: it only dismisses, and the stored click listener is
 * never read.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;

final class RenamePlatformCancelListener implements DialogInterface.OnClickListener {
    final RenamePlatformClickListener clickListener;

    RenamePlatformCancelListener(RenamePlatformClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
