/*
 * Handles OK in the add-category dialog. It cleans the typed name, builds a ChannelCategory with a
 * new id and the next index from dataManager, and stores it. Only when the store succeeds is the
 * category added to the fragment's list. An empty name or a failed store shows a toast.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

import com.veldatia.bean.ChannelCategory;
import com.veldatia.playback.ToastHelper;

final class AddCategoryOkListener implements DialogInterface.OnClickListener {
    final AddCategoryClickListener clickListener;
    private final EditText input;

    AddCategoryOkListener(AddCategoryClickListener listener,
                          EditText inputView) {
        clickListener = listener;
        input = inputView;
    }

    /**
     * 添加分类,点击确定就添加到数据库中，然后刷新分类列表
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every space is removed, not just those at the ends, so " a b " becomes "ab" and a name
        // made only of spaces becomes empty.
        String name = input.getText().toString().replace(" ", "").trim();
        if (!"".equals(name)) {
            ChannelCategory category = new ChannelCategory();
            category.setCategoryId(clickListener.fragment.dataManager
                    .newCategoryId());
            category.setName(name);
            category.setIndex(clickListener.fragment.dataManager.nextCategoryIndex());
            if (clickListener.fragment.dataManager
                    .addCategory(category)) {
                // The list is created here when the fragment's list is still null, so the first
                // category can be added.
                if (clickListener.fragment.categories == null) {
                    clickListener.fragment.categories = new ArrayList<>();
                }

                // Memory changes only after addCategory returned true, so the list matches what is
                // stored. In CategoryHandler, message 0 rebuilds the adapter from categories and
                // message 3 shows the added toast.
                clickListener.fragment.categories.add(category);
                clickListener.fragment.handler.sendEmptyMessage(0);
                clickListener.fragment.handler.sendEmptyMessage(3);
            } else {
                ToastHelper.showToast(clickListener.fragment.context,
                        "添加分类失败");
            }
        } else {
            ToastHelper.showToast(clickListener.fragment.context,
                    "分类名称不能为空");
        }
    }
}
