/*
 * Dialog callback used after feedback is sent: confirm and cancel both just close the dialog
 * through DialogHelper, so the user's choice has no other effect.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class FeedbackConfirmCallback implements DialogCallback {
    final FeedbackReplyListener owner;
    FeedbackConfirmCallback(final FeedbackReplyListener owner) {
        this.owner = owner;
    }

    public final void onConfirm() {
        DialogHelper.dismissDialog();
    }

    public final void onCancel() {
        DialogHelper.dismissDialog();
    }
}
