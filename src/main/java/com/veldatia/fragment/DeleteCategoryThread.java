/*
 * Deletes the given category through dataManager on a background thread. On success it reloads
 * categories and posts 0 then 1 to the handler; on failure it posts only 2 and leaves categories
 * as they were.
 */
package com.veldatia.fragment;

import com.veldatia.bean.ChannelCategory;

final class DeleteCategoryThread extends Thread {
    final DeleteCategoryCallback owner;
    private final ChannelCategory category;

    DeleteCategoryThread(DeleteCategoryCallback callback, ChannelCategory category) {
        this.owner = callback;
        this.category = category;
    }

    @Override
    public final void run() {
        if (owner.owner.fragment.dataManager.deleteCategory(this.category)) {
            owner.owner.fragment.categories = owner.owner.fragment.dataManager.getCategories();
            owner.owner.fragment.handler.sendEmptyMessage(0);
            owner.owner.fragment.handler.sendEmptyMessage(1);
            return;
        }
        owner.owner.fragment.handler.sendEmptyMessage(2);
    }
}
