/*
 * Opens a text-input dialog for a new category name on each click. The OK button passes the
 * EditText to AddCategoryOkListener, which checks and stores the name, and the cancel button only
 * dismisses the dialog.
 */
package com.veldatia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;

final class AddCategoryClickListener implements View.OnClickListener {
    final SYundanCategoryFragment fragment;

    AddCategoryClickListener(SYundanCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
        final EditText input = new EditText(fragment.context);
        input.setTextSize(AppConstants.textSizeMiddle);
        // 输入分类名称
        alert.setTitle("请输入分类名称");
        alert.setView(input);
        // The OK listener keeps this same EditText, so it reads whatever text is in the field when
        // OK is pressed.
        alert.setPositiveButton(R.string.ok, new AddCategoryOkListener(this, input));
        alert.setNegativeButton(R.string.cancle, new AddCategoryCancelListener(this));
        alert.create().show();
    }
}
