/*
 * Keeps the selection in sync on tap: the clicked position becomes selectedIndex, the adapter
 * marks it and redraws, and the edit buttons appear.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class YundanCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SYundanCategoryFragment fragment;

    YundanCategoryItemClickListener(SYundanCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Other listeners read selectedIndex later; for example, index 0 blocks edit and delete as
        // the default category.
        fragment.selectedIndex = position;
        fragment.adapter.setSelectedPosition(fragment.selectedIndex);
        fragment.adapter.notifyDataSetChanged();

        // 按分类刷新列表
        fragment.showEditButtons();
    }
}
