/*
 * Opens a dialog to rename the selected category, filled with its current name.
 * EditCategoryOkListener receives the input and the ChannelCategory object itself, and saves the
 * change.
 */
package com.veldatia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.veldatia.R;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

final class EditCategoryClickListener implements View.OnClickListener {
    final SYundanCategoryFragment fragment;

    EditCategoryClickListener(SYundanCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 默认分类不能修改
        if (0 == fragment.selectedIndex) {
            ToastHelper.showToast(fragment.context, "默认分类无法修改");
            return;
        }
        // 获取到选中分类,修改分类的名称
        final ChannelCategory category = fragment.categories
                .get(fragment.selectedIndex);

        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
        final EditText input = new EditText(fragment.context);
        input.setText(category.getName());
        // Setting the cursor at the name's length puts it after the last character, for example at
        // position 4 for a four-letter name, so typing adds to the end.
        input.setSelection(category.getName().length());
        input.setTextSize(AppConstants.textSizeMiddle);
        // 输入分类名称
        alert.setTitle("请输入分类名称");
        alert.setView(input);
        alert.setPositiveButton(R.string.ok,
                new EditCategoryOkListener(this, input, category));

        alert.setNegativeButton(R.string.cancle,
                new EditCategoryCancelListener(this));
        alert.create().show();
    }
}
