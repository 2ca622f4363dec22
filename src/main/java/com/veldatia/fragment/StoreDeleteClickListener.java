/*
 * Delete button handler for the favorites page: it only asks for confirmation in a dialog, and the
 * confirm callback starts the actual delete.
 */
package com.veldatia.fragment;

import android.view.View;

import com.veldatia.R;
import com.veldatia.view.DialogHelper;

final class StoreDeleteClickListener implements View.OnClickListener {
    final SStoreFragment fragment;

    StoreDeleteClickListener(final SStoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        DialogHelper.showMessageDialog(fragment.context, "确定要删除该收藏频道吗？", R.string.ok,
                R.string.cancle, new StoreDeleteConfirmCallback(this));
    }

}
