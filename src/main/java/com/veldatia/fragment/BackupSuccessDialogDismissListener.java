/*
 * Dialog callback whose confirm and cancel both close the dialog DialogHelper is showing; neither
 * one reads or changes the fragment.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class BackupSuccessDialogDismissListener implements DialogCallback {
    final CustomBackupFragment fragment;

    BackupSuccessDialogDismissListener(CustomBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
       DialogHelper.dismissDialog();
    }

    @Override
    public final void onCancel() {
        DialogHelper.dismissDialog();
    }
}
