/*
 * Applies settings changes to PlayActivity. The aspect option goes to whichever player is active.
 * The toggle swaps the VeldaTia and Vitamio views inside playerContainer and replays lastUrl on
 * the newly attached one. The value choice sets keyMode.
 */
package com.veldatia;

import android.app.Activity;
import android.view.View;

import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;
import com.veldatia.view.SettingCallback;

import io.vov.vitamio.LibsChecker;

final class PlayDecoderSwitchListener implements SettingCallback {
    final PlayActivity activity;

    PlayDecoderSwitchListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int optionIndex) {
        if (activity.useVeldaTia) {
            activity.veldaTiaView.saveAspectMode(optionIndex);
        } else {
            activity.vitamioView.setAspectMode(optionIndex);
            // Only the Vitamio path stores the option in prefScreenMode here.
            activity.prefs.edit().putInt(AppConstants.prefScreenMode, optionIndex).commit();
        }
    }

    /**
     * enabled true asks for the VeldaTia view and false for Vitamio. Asking for VeldaTia while it is
     * already active does nothing.
     */
    @Override
    public final void onToggled(boolean enabled) {
        if (!activity.useVeldaTia || !enabled) {
            if (enabled) {
                // The player is initialised and the flag is set before the views are swapped, so
                // startPlayback below runs on the VeldaTia view that was just added.
                activity.initVeldaTiaPlayer();
                activity.useVeldaTia = enabled;
                activity.playerContainer.removeView(activity.vitamioView);
                activity.playerContainer.addView(activity.veldaTiaView);
                activity.progressView.setProgressText("正在切换解码连接直播源...");
                activity.veldaTiaView.startPlayback(activity.lastUrl);
            } else if (!LibsChecker.checkVitamioLibs((Activity) activity.context)) {
                ToastHelper.showToast(activity.context, "正在下载解码器，再次切换将切换为软解");
                activity.prefs.edit().putBoolean(AppConstants.prefHardDecode, true).commit();
                activity.useVeldaTia = true;
            } else {
                activity.initVitamioPlayer();
                activity.useVeldaTia = enabled;
                activity.playerContainer.removeView(activity.veldaTiaView);
                activity.playerContainer.addView(activity.vitamioView);
                activity.progressView.setProgressText("正在切换解码连接直播源...");
                activity.vitamioView.openVideo(activity.lastUrl);
                // If the settings view is still open, it gets focus back after the swap.
                if (activity.settingView.getVisibility() == View.VISIBLE) {
                    activity.settingView.requestFocus();
                }
            }
        }
    }

    @Override
    public final void onValueChanged(int valueIndex) {
        activity.keyMode = valueIndex;
    }
}
