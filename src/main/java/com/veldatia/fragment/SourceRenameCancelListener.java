/*
 * Negative button of the rename dialog built by SourceRenameClickListener; it only dismisses the
 * dialog, leaving the source's name as it was.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class SourceRenameCancelListener implements OnClickListener {
    final SourceRenameClickListener owner;

    SourceRenameCancelListener(SourceRenameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
