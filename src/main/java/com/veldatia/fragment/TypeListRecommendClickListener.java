/*
 * Recommend button handler. If the selected platform's file name equals recommendedPlatform, it
 * asks whether to clear the recommendation; otherwise it asks whether to set it. It passes
 * ClearRecommendCallback or SetRecommendCallback to act on the answer.
 */
package com.veldatia.fragment;

import android.view.View;

import com.veldatia.R;
import com.veldatia.view.DialogHelper;

final class TypeListRecommendClickListener implements View.OnClickListener {
    final STypeListFragment fragment;

    TypeListRecommendClickListener(final STypeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        // selectedIndex must be a valid platforms index here; TypeListItemClickListener sets it
        // when a row is clicked.
        if (fragment.recommendedPlatform.equals(fragment.platforms.get(
                fragment.selectedIndex).getFileName())) {
            DialogHelper.showMessageDialog(fragment.context,
                    "确定取消设置该直播平台为推荐直播平台吗？", R.string.ok, R.string.cancle,
                    new ClearRecommendCallback(this));

        } else {
            DialogHelper.showMessageDialog(fragment.context,
                    "确定设置该直播平台为推荐直播平台吗？", R.string.ok, R.string.cancle,
                    new SetRecommendCallback(this));
        }
    }

}
