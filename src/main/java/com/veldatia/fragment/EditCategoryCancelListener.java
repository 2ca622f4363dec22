/*
 * Cancel button of the rename-category dialog: it only dismisses, and the stored click listener is
 * never read.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;

final class EditCategoryCancelListener implements DialogInterface.OnClickListener {
    final EditCategoryClickListener clickListener;

    EditCategoryCancelListener(EditCategoryClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
