/*
 * Opens a rename dialog for the selected channel, with a text field prefilled with its current
 * name. Confirming hands the field to ChannelNameConfirmListener, whose thread reads the text only
 * then, and cancelling just closes the dialog.
 */
package com.veldatia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;

/**
 * 改变频道名称
 * */
final class ChannelNameEditListener implements View.OnClickListener {
    final SYundanChannelFragment fragment;

    ChannelNameEditListener(SYundanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.context);// 构造对话框
        EditText input = new EditText(fragment.context);
        input.setText(fragment.channels.get(fragment.selectedPosition)
                .getName());
        input.setTextSize(AppConstants.textSizeMiddle);
        alertBuilder.setTitle("请输入频道名称");
        // The cursor goes after the last character: for a name of 5 characters the selection index
        // is 5, so typing appends.
        input.setSelection(fragment.channels.get(
                fragment.selectedPosition).getName().length());
        alertBuilder.setView(input);
        alertBuilder.setPositiveButton(R.string.ok,
                new ChannelNameConfirmListener(this, input));// 注册事件
        alertBuilder.setNegativeButton(R.string.cancle, new DialogCancelListener(this));
        AlertDialog alertDialog = alertBuilder.create();// 创建对话框
        alertDialog.show();
    }
}
