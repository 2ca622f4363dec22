/*
 * Handles a click in the category grid for the selected channel.
 */
package com.veldatia.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.playback.ToastHelper;

/**
 * 所属分类列表监听事件
 * */
final class CategoryPickItemClickListener implements
        AdapterView.OnItemClickListener {
    final CategoryPickClickListener owner;
    private final Dialog dialog;// 对话框

    CategoryPickItemClickListener(CategoryPickClickListener categoryListener,
            Dialog dialog) {
        this.owner = categoryListener;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Choosing the category the channel already has only shows a toast and leaves the dialog
        // open; any other choice starts CategoryChangeThread with the grid position and closes the
        // dialog at once.
        if (owner.fragment.channels
                .get(owner.fragment.selectedPosition).getCategoryId() == owner.fragment.categories
                .get(position).getCategoryId()) {
            ToastHelper.showToast(owner.fragment.context, "选择分类相同");
        } else {
            new CategoryChangeThread(this, position).start();
            dialog.dismiss();// 取消对话框
        }
    }
}
