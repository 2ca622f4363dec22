package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ChannelCategorySelectListener implements AdapterView.OnItemSelectedListener {
    final SYundanChannelFragment fragment;

    ChannelCategorySelectListener(SYundanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // position indexes channels. Its category id is looked up in categories by linear search; if
        // nothing matches, the description text stays unchanged.
        int categoryId = fragment.channels
                .get(position).getCategoryId();
        for (int i = 0; i < fragment.categories.size(); i++) {
            if (fragment.categories.get(i).getCategoryId() == categoryId) {
                fragment.categoryName = fragment.categories.get(i)
                        .getName();
                fragment.descText.setText("所属分类：" + fragment.categoryName);
                break;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
