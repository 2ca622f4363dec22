/*
 * Handles the info panel's prev and next actions on PlayActivity: prev opens the channel list, and
 * next toggles the settings view.
 */
package com.veldatia;

import android.view.View;

import com.veldatia.playback.AnimationUtil;
import com.veldatia.view.PlayInfoActionListener;

final class PlayControlsVisibilityListener implements PlayInfoActionListener {
    final PlayActivity activity;

    PlayControlsVisibilityListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrev() {
        // The list is shown with its show animation only if it exists and is currently INVISIBLE,
        // so a GONE or already visible list is left as it is.
        if (activity.listView != null && activity.listView.getVisibility() == View.INVISIBLE) {
            activity.listView.showListPanel();
            activity.listView.setAnimation(AnimationUtil.listShowAnimation());
        }
    }

    /**
     * Toggles the settings view. It opens at the list's current channel and source.
     */
    @Override
    public final void onNext() {
        if (activity.settingView != null) {
            if (activity.settingView.getVisibility() == View.VISIBLE) {
                activity.settingView.setVisibility(View.INVISIBLE);
            } else {
                // Any state other than VISIBLE opens the view through showChannel with values from
                // listView, so listView must be non-null here, unlike in onPrev.
                activity.settingView.showChannel(activity.listView.getPlayingTypeTitle(), activity.listView.getCurrentChannel(), activity.listView.getSourceIndex());
            }
        }
    }
}
