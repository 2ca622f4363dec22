/*
 * Dialog callback in which both confirm and cancel only dismiss the current dialog through
 * DialogHelper; neither method reads the stored fragment reference.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

// 两个按钮都只关闭对话框
final class ImportFailDialogDismissListener implements DialogCallback {

    final CustomLocalFragment fragment;

    ImportFailDialogDismissListener(CustomLocalFragment fragment) {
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
