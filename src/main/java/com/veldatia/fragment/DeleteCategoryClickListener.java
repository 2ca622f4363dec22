/*
 * Asks for confirmation before deleting the selected category, and leaves the deletion to
 * DeleteCategoryCallback.
 */
package com.veldatia.fragment;

import android.view.View;

import com.veldatia.R;
import com.veldatia.playback.ToastHelper;
import com.veldatia.view.DialogHelper;

final class DeleteCategoryClickListener implements View.OnClickListener {
    final SYundanCategoryFragment fragment;

    DeleteCategoryClickListener(SYundanCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 默认分类不可以删除
        if (0 == fragment.selectedIndex) {
            ToastHelper.showToast(fragment.context, "默认分类无法删除");
            return;
        }
        DialogHelper
                .showMessageDialog(fragment.context, "确定要删除该分类吗？",
                        R.string.ok, R.string.cancle,
                        new DeleteCategoryCallback(this));
    }
}
