/*
 * Removes a source's password after the user enters it again: the typed text, with spaces removed,
 * must equal the current password. For the yundan and store types the cleared value goes to
 * SharedPreferences, and for other types it goes through dataManager.updateSource. The fragment's
 * list entry and the encrypt button label change only when that save reports success.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.veldatia.bean.DataSource;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

final class ChangePasswordOkListener implements DialogInterface.OnClickListener {
    final SetPasswordClickListener clickListener;
    private final EditText input;
    private final DataSource dataSource;

    ChangePasswordOkListener(SetPasswordClickListener listener,
                             EditText inputView, DataSource source) {
        clickListener = listener;
        input = inputView;
        dataSource = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Spaces are stripped here the same way SetPasswordOkListener strips them when saving, so
        // typing "1 2 3" matches a stored "123".
        String pwd = input.getEditableText().toString().replace(" ", "")
                .trim();
        if (pwd.equals(dataSource.getPassword())) {
            // 给当前点播源清除密码
            dataSource.setPassword("");
            boolean result;
            // 云单和收藏的密码保存在配置中;其他的保存在数据库中
            if ("yundan".equals(dataSource.getType())) {
                // commit() writes at once, and its return value is not checked, so these two
                // branches always count as success.
                clickListener.fragment.prefs.edit()
                        .putString(AppConstants.prefYundanPassword, "")
                        .commit();
                result = true;
            } else if ("store".equals(dataSource.getType())) {
                clickListener.fragment.prefs.edit()
                        .putString(AppConstants.prefStorePassword, "").commit();
                result = true;
            } else {
                // 更新数据库
                result = clickListener.fragment.dataManager
                        .updateSource(dataSource);
            }
            // 根据返回的结果进行处理
            if (result) {
                // 设置内存数据
                clickListener.fragment.platforms
                        .get(clickListener.fragment.selectedIndex).setPassword(
                        "");

                clickListener.fragment.encryptView.setText("加密");
                ToastHelper.showToast(clickListener.fragment.context, "修改成功!");
            } else {
                ToastHelper.showToast(clickListener.fragment.context, "修改失败!");
            }
        } else {
            ToastHelper.showToast(clickListener.fragment.context, "密码错误!");
        }
    }
}
