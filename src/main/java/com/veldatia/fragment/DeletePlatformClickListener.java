/*
 * Checks and confirms the deletion of the selected platform; the yundan and store entries are
 * refused with a toast before any dialog opens.
 */
package com.veldatia.fragment;

import android.view.View;

import com.veldatia.R;
import com.veldatia.playback.ToastHelper;
import com.veldatia.view.DialogHelper;

final class DeletePlatformClickListener implements View.OnClickListener {
    final STypeListFragment fragment;

    DeletePlatformClickListener(STypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // 不能删除云单、收藏
        if ("yundan".equals(fragment.platforms
                .get(fragment.selectedIndex).getType()) || "store".equals(fragment.platforms.get(fragment.selectedIndex).getType())) {
            ToastHelper.showToast(fragment.context, "云单与收藏此操作无效");
            return;
        }

        // The platform is deleted only if the user confirms, through DeletePlatformCallback and
        // its thread.
        DialogHelper.showMessageDialog(fragment.context,
                "确定要删除该平台吗？", R.string.ok, R.string.cancle,
                new DeletePlatformCallback(this));
    }
}
