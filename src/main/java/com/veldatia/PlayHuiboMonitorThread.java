package com.veldatia;

import android.view.View;

import com.veldatia.loader.ApiClient;

final class PlayHuiboMonitorThread extends Thread {
    final PlayHuiboActivity activity;

    PlayHuiboMonitorThread(PlayHuiboActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs once a second while isResumed is set. The position is the segment start plus the
     * player's buffered position. A stall counts only when this is exactly equal to the previous
     * value.
     */
    @Override
    public final void run() {
        double lastPosition = 0.0d;
        while (activity.isResumed) {
            double bufferedPosition = activity.listView.getPlayedDuration() + activity.player.getPositionSeconds();
            double totalDuration = activity.listView.getTotalDuration();
            // count the seconds in which playback did not advance, unless paused by the user
            if (lastPosition == bufferedPosition && activity.pauseIcon.getVisibility() != View.VISIBLE) {
                activity.stallSeconds = activity.stallSeconds + 1;
            } else {
                activity.stallSeconds = 0;
                lastPosition = bufferedPosition;
            }
            // After 6 stalled ticks, recoveryCount is raised and a recovery is posted, then the
            // stall count restarts.
            if (activity.stallSeconds >= 6) {
                activity.recoveryCount = activity.recoveryCount + 1;
                // While recoveryCount/3 is 0 (1 or 2 when counting up from 0), the URL is checked
                // first: a failed check posts 2 to skip. From 3 on, it always replays.
                if (activity.recoveryCount / 3 == 0) {
                    if (!ApiClient.checkUrl(activity.currentUrl)) {
                        if (activity.recoveryCount / 6 == 0) {
                            activity.sendMessage(2, 0);
                        } else {
                            ApiClient.checkUrl(activity.currentUrl);
                            activity.sendMessage(2, 0);
                        }
                    } else {
                        // The replay starts at the position within the segment, in ms.
                        activity.resumePosition = (int) ((bufferedPosition - activity.listView.getPlayedDuration()) * 1000);
                        activity.sendMessage(1, 0);
                    }
                } else {
                    activity.resumePosition = (int) ((bufferedPosition - activity.listView.getPlayedDuration()) * 1000);
                    activity.sendMessage(1, 0);
                }
                activity.stallSeconds = 0;
            }
            // A list duration of 1 or less counts as unknown, so the player's own duration is
            // used.
            if (totalDuration <= 1.0d) {
                totalDuration = activity.player.getDurationSeconds();
            }
            activity.controlView.setProgress(bufferedPosition, totalDuration);
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
