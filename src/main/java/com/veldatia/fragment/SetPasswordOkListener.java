/*
 * Saves a new password for the platform at selectedIndex. The value is set on the entry first so
 * updateSource stores it, while yundan and store keep it in SharedPreferences instead. On success
 * the encrypt button gets its clear-password label.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.veldatia.bean.DataSource;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

final class SetPasswordOkListener implements DialogInterface.OnClickListener {
    final SetPasswordClickListener clickListener;
    private final EditText input;

    SetPasswordOkListener(SetPasswordClickListener listener,
                          EditText inputView) {
        clickListener = listener;
        input = inputView;
    }

    /**
     * 点击对话框的确定按钮的时候触发,保存密码,同时更新界面显示.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only spaces are removed, with no trim, so "ab 12" is saved as "ab12" and a password made
        // only of spaces counts as empty.
        String pwd = input.getEditableText().toString().replace(" ", "");
        if (!"".equals(pwd)) {
            // 给当前点播源加密
            DataSource currentSource = clickListener.fragment.platforms
                    .get(clickListener.fragment.selectedIndex);
            // The old value is kept so a failed update can put it back, because the entry is
            // changed before saving.
            String oldPassword = currentSource.getPassword();
            // 设置密码
            currentSource.setPassword(pwd);
            // 云单和收藏的密码保存到配置中;其他的保存到数据库中
            boolean result;
            if ("yundan".equals(currentSource.getType())) {
                // commit() writes at once, and its return value is not checked, so these two
                // branches always count as success.
                clickListener.fragment.prefs.edit()
                        .putString(AppConstants.prefYundanPassword, pwd).commit();
                result = true;
            } else if ("store".equals(currentSource.getType())) {
                clickListener.fragment.prefs.edit()
                        .putString(AppConstants.prefStorePassword, pwd).commit();
                result = true;
            } else {
                // 更新数据库
                result = clickListener.fragment.dataManager
                        .updateSource(currentSource);
            }
            // 根据返回的结果进行处理
            if (result) {
                // 设置内存数据
                clickListener.fragment.platforms
                        .get(clickListener.fragment.selectedIndex).setPassword(
                        pwd);

                clickListener.fragment.encryptView.setText("清除密码");
                ToastHelper.showToast(clickListener.fragment.context, "加密成功!");
            } else {
                // the source keeps the password that is stored
                currentSource.setPassword(oldPassword);
                ToastHelper.showToast(clickListener.fragment.context, "加密失败!");
            }
        } else {
            ToastHelper.showToast(clickListener.fragment.context, "加密失败，密码不能为空!");
        }

        dialog.dismiss();
    }
}
