/*
 * Asks for confirmation before deleting the selected channel, warning that its live sources go
 * too; only the dialog's confirm button leads, through ChannelDeleteConfirmCallback, to the
 * deletion.
 */
package com.veldatia.fragment;

import android.view.View;

import com.veldatia.R;
import com.veldatia.view.DialogHelper;

/**
 * 频道删除监听
 * */
final class ChannelDeleteClickListener implements View.OnClickListener {
    final SYundanChannelFragment fragment;

    ChannelDeleteClickListener(SYundanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String message = "确定要删除该收藏频道吗？\n删除该频道将一并删除属于该频道的直播源";
        DialogHelper.showMessageDialog(fragment.context, message, R.string.ok, R.string.cancle,
                new ChannelDeleteConfirmCallback(this));// 显示对话框，且注册事件
    }
}
