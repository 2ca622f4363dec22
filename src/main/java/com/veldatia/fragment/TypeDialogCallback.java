/*
 * Handles the confirm dialog that TypeListHandler shows for message 2: confirming finishes the
 * fragment's activity, and cancelling only dismisses the dialog.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class TypeDialogCallback implements DialogCallback {
    final TypeListHandler handler;

    TypeDialogCallback(TypeListHandler typeListHandler) {
        this.handler = typeListHandler;
    }

    @Override // com.veldatia.view.DialogCallback
    public final void onConfirm() {
        this.handler.fragment.getActivity().finish();
    }

    @Override // com.veldatia.view.DialogCallback
    public final void onCancel() {
        DialogHelper.dismissDialog();
    }
}
