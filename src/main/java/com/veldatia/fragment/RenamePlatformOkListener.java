/*
 * Writes a new platform title from the rename dialog. The title is set on the captured DataSource
 * and stored through updateSource. On success it is copied to the entry at selectedIndex and
 * message 0 goes to the handler.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.veldatia.bean.DataSource;
import com.veldatia.playback.ToastHelper;

final class RenamePlatformOkListener implements DialogInterface.OnClickListener {
    final RenamePlatformClickListener clickListener;
    private final EditText input;
    private final DataSource dataSource;

    RenamePlatformOkListener(RenamePlatformClickListener listener,
                             EditText inputView, DataSource source) {
        clickListener = listener;
        input = inputView;
        dataSource = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 判断新的名称是否合法
        String name = input.getEditableText().toString().replace(" ", "");
        if (!"".equals(name)) {
            // 给当前点播源设置新名称
            dataSource.setTitle(name);
            // 更新数据库
            if (clickListener.fragment.dataManager
                    .updateSource(dataSource)) {
                clickListener.fragment.platforms
                        .get(clickListener.fragment.selectedIndex).setTitle(name);
                clickListener.fragment.handler.sendEmptyMessage(0);
            } else {
                // 提示修改失败信息
                ToastHelper.showToast(clickListener.fragment.context,
                        "修改失败!");
            }
        } else {
            ToastHelper.showToast(clickListener.fragment.context,
                    "修改失败，输入名称不能为空!");
        }

        // The dialog is dismissed on every path, including both failure cases.
        dialog.dismiss();
    }
}
