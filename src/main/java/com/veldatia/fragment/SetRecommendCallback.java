/*
 * Confirm handler for recommending the selected platform. It stores that platform's file name in
 * the recommendation preference, copies it to recommendedPlatform, closes the dialog and changes
 * the button label. Cancel only closes the dialog.
 */
package com.veldatia.fragment;

import com.veldatia.loader.AppConstants;
import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class SetRecommendCallback implements DialogCallback {
    final TypeListRecommendClickListener holder;

    SetRecommendCallback(TypeListRecommendClickListener listener) {
        holder = listener;
    }

    @Override
    public void onConfirm() {
        // The file name, not the title, identifies the recommendation; DeletePlatformThread
        // compares against this same value.
        holder.fragment.prefs
                .edit()
                .putString(AppConstants.prefRecommendFileName,
                        holder.fragment.platforms.get(holder.fragment.selectedIndex).getFileName()).commit();
        holder.fragment.recommendedPlatform = holder.fragment.platforms.get(holder.fragment.selectedIndex).getFileName();

        DialogHelper.dismissDialog();
        holder.fragment.recommendedPlatform = holder.fragment.platforms.get(holder.fragment.selectedIndex).getFileName();
        holder.fragment.recommendView.setText("取消设置为推荐直播平台");
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }
}
