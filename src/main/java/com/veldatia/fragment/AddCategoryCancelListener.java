/*
 * Cancel button of the add-category dialog: it only dismisses the dialog, and the stored click
 * listener is never read.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;

final class AddCategoryCancelListener implements DialogInterface.OnClickListener {
    final AddCategoryClickListener clickListener;

    AddCategoryCancelListener(AddCategoryClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
