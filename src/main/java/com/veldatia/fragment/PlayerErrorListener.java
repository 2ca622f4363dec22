/*
 * Handles Vitamio playback errors. While connectCount is below 5, it schedules message 5 for one
 * second later. At 5 or more, it resets the count to 1, shows an error toast, marks the source
 * invalid in the test-state text and hides the loading bar.
 */
package com.veldatia.fragment;

import android.view.View;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnErrorListener;

import com.veldatia.playback.ToastHelper;

final class PlayerErrorListener implements OnErrorListener {
    final SYundanSourceFragment fragment;

    PlayerErrorListener(SYundanSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (fragment.connectCount < 5) {
            fragment.handler.removeMessages(5);
            fragment.handler.sendEmptyMessageDelayed(5, 1000L);
        } else {
            fragment.connectCount = 1;
            ToastHelper.showToast(this.fragment.context, "播放出错！");
            fragment.testStateText.setText(fragment.channelName + "\n无效源");
            fragment.loadingBar.setVisibility(View.INVISIBLE);
        }
        // Returning true tells Vitamio the error is handled.
        return true;
    }
}
