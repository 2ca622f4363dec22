package com.veldatia;

import android.content.Intent;

import com.veldatia.loader.AppConstants;
import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

/**
 * 对话框按钮事件
 */
final class PlayExitDialogListener implements DialogCallback {
    final PlayActivityHandler handler;

    PlayExitDialogListener(PlayActivityHandler handler) {
        this.handler = handler;
    }

    /**
     * When the activity was opened with intentSource "fromVeldaTia" and play-only mode is off, it
     * returns to MainActivity without saving its position. Otherwise the last file, category and
     * channel index are stored before finishing.
     */
    @Override
    public final void onConfirm() {
        DialogHelper.dismissDialog();
        if (handler.activity.intentSource != null && "fromVeldaTia".equals(handler.activity.intentSource) && !handler.activity.prefs.getBoolean(AppConstants.prefOnlyPlay, false)) {
            Intent intent = new Intent();
            intent.setClass(handler.activity.context, MainActivity.class);
            handler.activity.startActivity(intent);
            handler.activity.finish();
            return;
        }
        // The three commits are separate, so a failure part way leaves the earlier keys written.
        // The failure is only logged, and finish() still runs.
        try {
            handler.activity.prefs.edit().putString(AppConstants.prefLastFileName, handler.activity.listView.getPlayingChannelType().getFileName()).commit();
            handler.activity.prefs.edit().putInt(AppConstants.prefLastCategoryId, handler.activity.listView.getCategoryIndex()).commit();
            handler.activity.prefs.edit().putInt(AppConstants.prefLastChannelId, handler.activity.listView.getSavedChannelIndex()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.activity.finish();
    }

    @Override
    public final void onCancel() {
        DialogHelper.dismissDialog();
    }
}
