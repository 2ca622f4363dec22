/*
 * Dialog click listener that closes the dialog on any button press, without looking at which
 * button was pressed.
 */
package com.veldatia.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final PlayListView listView;

    DialogDismissListener(PlayListView playListView) {
        this.listView = playListView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
