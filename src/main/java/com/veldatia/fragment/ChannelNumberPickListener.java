/*
 * Opens a dialog with a five-column grid of channel numbers for moving the selected channel.
 */
package com.veldatia.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.veldatia.R;
import com.veldatia.adapter.StringArrayAdapter;

/**
 * 改变频道号
 * */
final class ChannelNumberPickListener implements View.OnClickListener {
    final SYundanChannelFragment fragment;

    ChannelNumberPickListener(SYundanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // One label per channel, counting from 1: with 3 channels the grid shows "1", "2" and "3",
        // and an empty list shows nothing.
        String[] channelNumbers = new String[fragment.channels.size()];// 数据
        for (int i = 0; i < channelNumbers.length; i++) {
            channelNumbers[i] = String.valueOf(i + 1);
        }
        // 对话框
        Dialog numberDialog = new Dialog(fragment.context);
        numberDialog.setTitle("选择频道号");
        // 列表
        GridView gridView = new GridView(fragment.context);
        gridView.setBackgroundResource(R.drawable.alert_background);
        gridView.setNumColumns(5);
        gridView.setAdapter(fragment.channelAdapter);
        gridView.setOnItemClickListener(new ChannelNumberItemClickListener(this, numberDialog));
        StringArrayAdapter stringAdapter = new StringArrayAdapter(fragment.context,
                channelNumbers);
        // This string adapter replaces the one set above, so the grid shows the numbers and the
        // item listener receives their zero-based positions.
        gridView.setAdapter(stringAdapter);
        numberDialog.setContentView(gridView);
        numberDialog.show();
    }
}
