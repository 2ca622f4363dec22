/*
 * Handles the rename dialog's confirm button by starting ChannelNameRenameThread with the dialog's
 * text field; validation, storage and feedback all happen in that thread.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 名称更改对话框确定按钮监听
 * */
final class ChannelNameConfirmListener implements
        DialogInterface.OnClickListener {
    final ChannelNameEditListener owner;
    private final EditText input;

    ChannelNameConfirmListener(ChannelNameEditListener nameEditListener,
            EditText input) {
        this.owner = nameEditListener;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ChannelNameRenameThread(this, input).start();
    }
}
