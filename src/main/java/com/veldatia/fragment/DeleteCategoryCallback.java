package com.veldatia.fragment;

import com.veldatia.bean.ChannelCategory;
import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class DeleteCategoryCallback implements DialogCallback {
    final DeleteCategoryClickListener owner;

    DeleteCategoryCallback(DeleteCategoryClickListener listener) {
        owner = listener;
    }

    @Override
    public void onConfirm() {
        // The category is captured at confirm time, so DeleteCategoryThread gets it even if the
        // selection changes afterwards.
        final ChannelCategory selectedCategory = owner.fragment.categories
                .get(owner.fragment.selectedIndex);
        new DeleteCategoryThread(this, selectedCategory).start();

        DialogHelper.dismissDialog();
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }
}
