package com.veldatia.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.veldatia.TypeActivity;
import com.veldatia.bean.DataSource;
import com.veldatia.playback.ToastHelper;

/**
 * Dialog button handler that checks the typed password before opening TypeActivity for the data
 * source.
 */
final class TypePasswordListener implements DialogInterface.OnClickListener {
    final MTypeListFragment fragment;
    private final EditText editText;
    private final DataSource typeBean;

    TypePasswordListener(MTypeListFragment mTypeListFragment, EditText editText, DataSource dataSource) {
        this.fragment = mTypeListFragment;
        this.editText = editText;
        this.typeBean = dataSource;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // All spaces are stripped from the input, then compared exactly and case-sensitively. For
        // example, "12 34" matches "1234".
        if (this.editText.getEditableText().toString().replace(" ", "").equals(this.typeBean.getPassword())) {
            Intent intent = new Intent();
            intent.setClass(this.fragment.context, TypeActivity.class);
            intent.putExtra("typeBean", this.typeBean);
            this.fragment.startActivity(intent);
        } else {
            ToastHelper.showToast(this.fragment.context, "密码错误");
        }
        // The dialog closes on both a match and a mismatch.
        dialogInterface.dismiss();
    }
}
