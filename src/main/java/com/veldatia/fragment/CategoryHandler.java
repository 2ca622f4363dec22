/*
 * Turns numeric messages into UI updates on SYundanCategoryFragment, on the looper of the thread
 * that created it. Message 0 rebuilds the category list, 1 and 2 report a delete result, and 3
 * reports an add.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.adapter.SelectableTextAdapter;
import com.veldatia.playback.ToastHelper;

final class CategoryHandler extends Handler {
    final SYundanCategoryFragment fragment;

    CategoryHandler(SYundanCategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // A new adapter is built from the current categories rather than notifying the old
                // one, so a replaced list object is picked up too.
                fragment.adapter = new SelectableTextAdapter(
                        fragment.context, fragment.categories);
                fragment.categoryList.setAdapter(fragment.adapter);
                // 分类为空时提示添加分类
                if (fragment.categories == null || fragment.categories.size() == 0) {
                    ToastHelper.showToast(fragment.context, "分类为空，请添加分类");
                    fragment.resetButtons();
                    fragment.addView.requestFocus();
                }
                break;
            case 1:
                ToastHelper.showToast(fragment.context, "删除成功");

                // Focus moves to the list only when categories remain; when the list is empty,
                // focus stays where it is.
                if (!(fragment.categories == null || fragment.categories.size() <= 0)) {
                    fragment.categoryList.requestFocus();
                }
                break;
            case 2:
                ToastHelper.showToast(fragment.context, "删除失败");
                break;
            case 3:
                ToastHelper.showToast(fragment.context, "添加成功");
                break;
            default:
                break;
        }
    }
}
