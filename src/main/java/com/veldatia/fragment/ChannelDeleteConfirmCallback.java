/*
 * Reacts to the delete-confirmation dialog: confirming starts ChannelDeleteThread, cancelling does
 * nothing else, and both close the dialog through DialogHelper.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

/**
 * 删除频道对话框监听
 * */
final class ChannelDeleteConfirmCallback implements
        DialogCallback {
    final ChannelDeleteClickListener owner;

    ChannelDeleteConfirmCallback(ChannelDeleteClickListener channelDeleteClickListener) {
        this.owner = channelDeleteClickListener;
    }

    @Override
    public final void onConfirm() {
        // Dismissal does not wait for the deletion to finish.
        new ChannelDeleteThread(this).start();
        DialogHelper.dismissDialog();
    }

    @Override
    public final void onCancel() {
        DialogHelper.dismissDialog();
    }
}
