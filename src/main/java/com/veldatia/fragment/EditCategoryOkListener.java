/*
 * Saves a new category name from the edit dialog. The name is set on the category before
 * updateCategory, so the stored row gets it. On failure the old name is put back; on success the
 * list entry is updated and the adapter redraws.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.veldatia.bean.ChannelCategory;
import com.veldatia.playback.ToastHelper;

final class EditCategoryOkListener implements DialogInterface.OnClickListener {
    final EditCategoryClickListener clickListener;
    private final EditText input;
    private final ChannelCategory category;

    EditCategoryOkListener(EditCategoryClickListener listener,
                           EditText inputView, ChannelCategory category) {
        clickListener = listener;
        input = inputView;
        this.category = category;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every space is removed, so "My List" is saved as "MyList" and a name made only of spaces
        // is rejected as empty.
        String name = input.getText().toString().replace(" ", "").trim();
        if (!"".equals(name)) {
            String oldName = category.getName();
            category.setName(name);
            if (clickListener.fragment.dataManager
                    .updateCategory(category)) {
                clickListener.fragment.categories
                        .get(clickListener.fragment.selectedIndex).setName(name);
                // notifyDataSetChanged redraws the existing adapter instead of building a new one.
                clickListener.fragment.adapter.notifyDataSetChanged();
            } else {
                // the list keeps the name that is stored
                category.setName(oldName);
                ToastHelper.showToast(clickListener.fragment.context,
                        "修改分类名称失败");
            }
        } else {
            ToastHelper.showToast(clickListener.fragment.context,
                    "分类名称不能为空");
        }
    }
}
