/*
 * Main-thread handler that applies results from the favorites worker threads to SStoreFragment.
 * Message 0 follows StoreLoadThread's load, 1 follows a successful delete and 2 a failed one. Both
 * list cases wrap favorites in a new ChannelAdapter with the green highlight colour and the weight
 * layout, and keep selectedIndex within the new size. After a delete, the handler also highlights
 * and selects the surviving row, moves focus to the list and makes the delete button unfocusable.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.R;
import com.veldatia.adapter.ChannelAdapter;
import com.veldatia.playback.ToastHelper;

final class StoreHandler extends Handler {
    final SStoreFragment fragment;

    StoreHandler(final SStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:// 收藏列表加载完成
                fragment.adapter = new ChannelAdapter(
                        fragment.context, fragment.favorites);
                // Keeps selectedIndex inside the new list. For example, 5 items with selectedIndex 7 gives 4;
                // an empty list gives -1.
                if (fragment.selectedIndex >= fragment.favorites.size()) {
                    fragment.selectedIndex = fragment.favorites
                            .size() - 1;
                }
                // The adapter is styled before setAdapter, so the rows are drawn with that styling
                // from the start.
                if (fragment.adapter != null) {
                    fragment.adapter.resetTextColor();
                    fragment.adapter
                            .setHighlightColor(fragment.context
                                    .getResources()
                                    .getColor(R.color.green_dark));
                    fragment.adapter.enableWeightLayout();
                }
                fragment.favoriteList
                        .setAdapter(fragment.adapter);
                break;
            case 1:// 删除收藏成功
                ToastHelper.showToast(fragment.context, "删除成功");
                fragment.adapter = new ChannelAdapter(
                        fragment.context, fragment.favorites);
                if (fragment.adapter != null) {
                    fragment.adapter.resetTextColor();
                    fragment.adapter.enableWeightLayout();
                    fragment.adapter.resetTextColor();
                    fragment.adapter
                            .setHighlightColor(fragment.context
                                    .getResources()
                                    .getColor(R.color.green_dark));
                }
                // 将这个新的适配器设置给列表
                fragment.favoriteList
                        .setAdapter(fragment.adapter);
                // After a delete the list is one shorter. A selectedIndex that pointed at the removed
                // last row moves to the new last row, e.g. 3 items with selectedIndex 3 becomes 2.
                if (fragment.selectedIndex >= fragment.favorites
                        .size()) {
                    fragment.selectedIndex = fragment.favorites
                            .size() - 1;
                }
                // The highlight follows the clamped index, so it stays on a real row; with an
                // empty list the index passed is -1.
                fragment.adapter.setHighlightPosition(fragment.selectedIndex);
                fragment.favoriteList.requestFocus();
                // The delete button stops being focusable, so focus stays on the list until a row
                // is clicked again.
                fragment.deleteView.setFocusable(false);
                // setSelection runs only when rows remain; an empty list clears the delete label
                // instead.
                if (fragment.favorites != null
                        && fragment.favorites.size() > 0) {
                    if (fragment.selectedIndex >= fragment.favorites
                            .size()) {
                        fragment.selectedIndex = fragment.favorites
                                .size() - 1;
                    }
                    fragment.favoriteList
                            .setSelection(fragment.selectedIndex);
                } else {
                    fragment.deleteView.setText("");
                }
                break;
            case 2:// 删除收藏失败
                // On failure, the list and the selection are left as they were.
                ToastHelper.showToast(fragment.context, "删除失败");
                break;
            default:
                break;
        }
    }
}
