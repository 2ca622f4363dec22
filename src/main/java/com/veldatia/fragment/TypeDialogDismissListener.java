/*
 * Dialog button listener whose only action is to dismiss the dialog it is attached to.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;

final class TypeDialogDismissListener implements DialogInterface.OnClickListener {
    final MTypeListFragment fragment;

    TypeDialogDismissListener(MTypeListFragment mTypeListFragment) {
        this.fragment = mTypeListFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
