/*
 * Starts ChannelNumberChangeThread with the clicked grid position whenever a number is picked,
 * then closes the number dialog right away; unlike the category picker, choosing the current
 * number is not filtered here.
 */
package com.veldatia.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 频道号列表选定
 * */
final class ChannelNumberItemClickListener implements
        AdapterView.OnItemClickListener {
    final ChannelNumberPickListener owner;
    private final Dialog dialog;// 对话框

    ChannelNumberItemClickListener(ChannelNumberPickListener numberListener,
            Dialog dialog) {
        this.owner = numberListener;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        new ChannelNumberChangeThread(this, position).start();
        dialog.dismiss();// 取消对话框
    }
}
