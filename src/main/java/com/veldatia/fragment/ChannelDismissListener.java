package com.veldatia.fragment;

import android.content.DialogInterface;

/**
 * Button handler whose only effect is closing its dialog.
 */
final class ChannelDismissListener implements DialogInterface.OnClickListener {
    final MVeldaTiaFragment fragment;

    ChannelDismissListener(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
