/*
 * Opens a dialog to rename the selected platform, after refusing the yundan and store entries. The
 * DataSource object itself goes to RenamePlatformOkListener, which writes the new title.
 */
package com.veldatia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.veldatia.R;
import com.veldatia.bean.DataSource;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

final class RenamePlatformClickListener implements View.OnClickListener {
    final STypeListFragment fragment;

    RenamePlatformClickListener(STypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 获取当前点播源
        final DataSource currentSource = fragment.platforms
                .get(fragment.selectedIndex);
        // 云单、收藏不允许修改
        if ("yundan".equals(currentSource.getType()) || "store".equals(currentSource.getType())) {
            ToastHelper.showToast(fragment.context, "云单与收藏此操作无效");
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
        // Unlike the category edit dialog, this field starts empty rather than holding the current
        // title.
        final EditText input = new EditText(fragment.context);
        input.setTextSize(AppConstants.textSizeMiddle);
        // 弹出输入对话框
        alert.setTitle("请输入修改的名称");
        alert.setView(input);
        alert.setPositiveButton(R.string.ok,
                new RenamePlatformOkListener(this, input, currentSource));
        alert.setNegativeButton(R.string.cancle,
                new RenamePlatformCancelListener(this));
        alert.create().show();
    }
}
