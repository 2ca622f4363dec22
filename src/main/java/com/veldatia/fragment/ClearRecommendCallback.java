/*
 * Confirm handler for dropping the recommended platform. It blanks the stored recommendation file
 * name, closes the shared dialog, and resets the fragment's field and button label to match.
 * Cancel only closes the dialog.
 */
package com.veldatia.fragment;

import com.veldatia.loader.AppConstants;
import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class ClearRecommendCallback implements DialogCallback {
    final TypeListRecommendClickListener holder;

    ClearRecommendCallback(TypeListRecommendClickListener listener) {
        holder = listener;
    }

    @Override
    public void onConfirm() {
        holder.fragment.prefs.edit().putString(AppConstants.prefRecommendFileName, "")
                .commit();
        DialogHelper.dismissDialog();
        holder.fragment.recommendedPlatform = "";
        holder.fragment.recommendView.setText("设置为推荐直播平台");
    }

    @Override
    public void onCancel() {
        DialogHelper.dismissDialog();
    }
}
