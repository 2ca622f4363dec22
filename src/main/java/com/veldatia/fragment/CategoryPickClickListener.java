/*
 * Opens a dialog with a three-column grid of category names for choosing the selected channel's
 * category. Each name is read from fragment.categories in list order, so an empty list yields an
 * empty grid. The click listener built here receives the dialog so that a valid pick can close it.
 */
package com.veldatia.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.veldatia.R;
import com.veldatia.adapter.StringArrayAdapter;

/**
 * 改变所属分类
 * */
final class CategoryPickClickListener implements View.OnClickListener {
    final SYundanChannelFragment fragment;

    CategoryPickClickListener(SYundanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Grid entries follow the order of categories, so the clicked position indexes categories directly.
        String[] categoryNames = new String[fragment.categories.size()];// 数据
        for (int i = 0; i < categoryNames.length; i++) {
            categoryNames[i] = fragment.categories.get(i).getName();
        }
        // 对话框
        Dialog categoryDialog = new Dialog(fragment.context);
        categoryDialog.setTitle("选择所属分类");
        // 列表
        GridView gridView = new GridView(fragment.context);
        gridView.setBackgroundResource(R.drawable.alert_background);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(10);
        gridView.setAdapter(fragment.channelAdapter);
        gridView.setOnItemClickListener(new CategoryPickItemClickListener(this, categoryDialog));
        StringArrayAdapter stringAdapter = new StringArrayAdapter(fragment.context,
                categoryNames);
        // This string adapter replaces the one set above, so the grid shows category names rather
        // than channels.
        gridView.setAdapter(stringAdapter);
        categoryDialog.setContentView(gridView);
        categoryDialog.show();
    }
}
