/*
 * Cancel button of the set-password dialog: it only dismisses, and the stored click listener is
 * never read.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;

final class SetPasswordCancelListener implements DialogInterface.OnClickListener {
    final SetPasswordClickListener clickListener;

    SetPasswordCancelListener(SetPasswordClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
