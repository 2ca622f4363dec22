/*
 * Closes the rename dialog when its cancel button is pressed, with no other effect on the channel.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;

/**
 * 名称更改对话框取消按钮监听
 * */
final class DialogCancelListener implements DialogInterface.OnClickListener {
    final ChannelNameEditListener owner;

    DialogCancelListener(ChannelNameEditListener nameEditListener) {
        this.owner = nameEditListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
