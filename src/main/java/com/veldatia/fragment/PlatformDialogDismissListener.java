/*
 * Closes the dialog whose button was pressed and does nothing more. onClick never reads the
 * fragment it keeps.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;

/**
 * Button handler whose only effect is closing its dialog.
 */
final class PlatformDialogDismissListener implements DialogInterface.OnClickListener {
    final MVeldaTiaFragment fragment;

    PlatformDialogDismissListener(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
