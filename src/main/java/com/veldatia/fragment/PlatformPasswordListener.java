/*
 * Checks the password typed into the platform dialog. On a match it opens TypeActivity with that
 * platform as the "typeBean" extra; on a mismatch it shows a toast instead. The dialog is
 * dismissed either way.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.veldatia.TypeActivity;
import com.veldatia.bean.DataSource;
import com.veldatia.playback.ToastHelper;

final class PlatformPasswordListener implements DialogInterface.OnClickListener {
    final MVeldaTiaFragment fragment;
    private final EditText editText;
    private final DataSource typeBean;

    PlatformPasswordListener(MVeldaTiaFragment mVeldaTiaFragment, EditText editText, DataSource dataSource) {
        this.fragment = mVeldaTiaFragment;
        this.editText = editText;
        this.typeBean = dataSource;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every space is stripped from the input before an exact, case-sensitive comparison, so
        // "ab c" matches a password of "abc", while a stored password that contains spaces can
        // never match.
        if (this.editText.getEditableText().toString().replace(" ", "").equals(this.typeBean.getPassword())) {
            Intent intent = new Intent();
            intent.setClass(this.fragment.context, TypeActivity.class);
            intent.putExtra("typeBean", this.typeBean);
            this.fragment.startActivity(intent);
        } else {
            ToastHelper.showToast(this.fragment.context, "密码错误");
        }
        dialogInterface.dismiss();
    }
}
