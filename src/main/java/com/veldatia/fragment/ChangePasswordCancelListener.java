/*
 * Cancel button of the password-removal dialog: it only dismisses, and the stored
 * SetPasswordClickListener is never read.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;

final class ChangePasswordCancelListener implements DialogInterface.OnClickListener {
    final SetPasswordClickListener clickListener;

    ChangePasswordCancelListener(SetPasswordClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
