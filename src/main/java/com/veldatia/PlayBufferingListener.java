package com.veldatia;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;

final class PlayBufferingListener implements OnBufferingUpdateListener {
    final PlayActivity activity;

    PlayBufferingListener(PlayActivity activity) {
        this.activity = activity;
    }

    /**
     * bufferingShown records that loading was shown for buffering. When buffering starts, loading
     * is shown once. It is hidden when buffering ends, or once more than 98 percent is buffered.
     */
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (activity.vitamioView.isBuffering() && !activity.bufferingShown) {
            activity.bufferingShown = true;
            PlayActivity.showProgress(activity);
        } else if (activity.vitamioView.isBuffering() || !activity.bufferingShown) {
            // Still buffering with loading shown: it is hidden only once percent exceeds 98.
            if (percent > 98 && activity.bufferingShown) {
                activity.bufferingShown = false;
                PlayActivity.hideProgress(activity);
            }
        } else {
            activity.bufferingShown = false;
            PlayActivity.hideProgress(activity);
            return;
        }
        activity.progressView.setProgress(percent);
    }
}
