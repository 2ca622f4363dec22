/*
 * Dialog callback for a successful import in which both buttons only call
 * DialogHelper.dismissDialog, and neither method reads the fragment field.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

// 两个按钮都只关闭对话框
final class ImportSuccessDialogDismissListener implements DialogCallback {

    final CustomLocalFragment fragment;

    ImportSuccessDialogDismissListener(CustomLocalFragment fragment) {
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
