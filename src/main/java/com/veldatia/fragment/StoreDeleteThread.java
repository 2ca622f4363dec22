/*
 * Background thread that deletes the favorite at selectedIndex. On success it reloads the
 * favorites list, then it reports the outcome to the fragment's handler as message 1 for success
 * or 2 for failure.
 */
package com.veldatia.fragment;

final class StoreDeleteThread extends Thread {
    final StoreDeleteConfirmCallback owner;

    StoreDeleteThread(final StoreDeleteConfirmCallback owner) {
        this.owner = owner;
    }

    public final void run() {

        if (owner.owner.fragment.dataManager.deleteFavorite(owner.owner.fragment.favorites
                .get(owner.owner.fragment.selectedIndex))) {// 删除成功
            // 重新加载收藏列表
            owner.owner.fragment.favorites = owner.owner.fragment.dataManager
                    .loadFavorites(owner.owner.fragment.context);
            owner.owner.fragment.handler.sendEmptyMessage(1);

        } else {
            owner.owner.fragment.handler.sendEmptyMessage(2);
        }
    }
}
