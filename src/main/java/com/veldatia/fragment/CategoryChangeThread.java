package com.veldatia.fragment;

import com.veldatia.bean.Channel;

/**
 * 所属分类修改线程
 * */
final class CategoryChangeThread extends Thread {
    final CategoryPickItemClickListener owner;
    private final int position;

    CategoryChangeThread(CategoryPickItemClickListener categoryItemClickListener,
            int position) {
        this.owner = categoryItemClickListener;
        this.position = position;
    }

    @Override
    public final void run() {
        Channel channel = owner.owner.fragment.channels.get(owner.owner.fragment.selectedPosition);
        int oldCategoryId = channel.getCategoryId();
        // position indexes categories in the same order as the category grid.
        channel.setCategoryId(owner.owner.fragment.categories.get(position).getCategoryId());
        if (owner.owner.fragment.dbHelper.updateChannel(channel)) {
            owner.owner.fragment.channels.get(owner.owner.fragment.selectedPosition)
                    .setCategoryId(
                            owner.owner.fragment.categories.get(position).getCategoryId());
            // On success the list is redrawn (0) and message 6 shows its success toast. Failure
            // sends 7, whose toast names the channel number, and gives back the stored category.
            owner.owner.fragment.handler.sendEmptyMessage(0);
            owner.owner.fragment.handler.sendEmptyMessage(6);
        } else {
            channel.setCategoryId(oldCategoryId);
            owner.owner.fragment.handler.sendEmptyMessage(7);
        }
    }
}
