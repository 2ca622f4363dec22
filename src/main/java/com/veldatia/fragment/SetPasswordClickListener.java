/*
 * Toggles password protection on the selected platform. If a non-empty password exists, a dialog
 * asks for it and hands it to ChangePasswordOkListener, which clears it. Otherwise a dialog asks
 * for a new password, which goes to SetPasswordOkListener.
 */
package com.veldatia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.veldatia.R;
import com.veldatia.bean.DataSource;
import com.veldatia.loader.AppConstants;

final class SetPasswordClickListener implements View.OnClickListener {
    final STypeListFragment fragment;

    SetPasswordClickListener(STypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 获取当前的点播源
        final DataSource currentSource = fragment.platforms.get(fragment.selectedIndex);
        // 判断是否已经加过密了
        if (currentSource.getPassword() != null && !"".equals(currentSource.getPassword())) {
            AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
            final EditText input = new EditText(fragment.context);
            input.setTextSize(AppConstants.textSizeMiddle);
            // 验证原始密码后清除密码
            alert.setTitle("请输入原始密码");
            alert.setView(input);
            alert.setPositiveButton(R.string.ok,
                    new ChangePasswordOkListener(this, input, currentSource));
            alert.setNegativeButton(R.string.cancle,
                    new ChangePasswordCancelListener(this));

            alert.create().show();
        } else {
            // 添加密码
            AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
            final EditText input = new EditText(fragment.context);
            input.setTextSize(AppConstants.textSizeMiddle);
            alert.setTitle("请输入密码");
            alert.setView(input);
            alert.setPositiveButton(R.string.ok, new SetPasswordOkListener(this, input));
            alert.setNegativeButton(R.string.cancle, new SetPasswordCancelListener(this));

            alert.create().show();
        }
    }
}
