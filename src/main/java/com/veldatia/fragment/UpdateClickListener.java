package com.veldatia.fragment;

import android.view.View;

/**
 * Manual update check from the button; all the work is in checkUpdate(true).
 */
final class UpdateClickListener implements View.OnClickListener {
    final SUpdateFragment fragment;

    UpdateClickListener(SUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 检查更新
        fragment.checkUpdate(true);
    }
}
