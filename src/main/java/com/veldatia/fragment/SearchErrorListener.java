package com.veldatia.fragment;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

import com.veldatia.playback.ToastHelper;

/**
 * SearchErrorListener
 * 
 * 播放错误监听类
 */
final class SearchErrorListener implements MediaPlayer.OnErrorListener {
	final CustomSearchFragment fragment;

	SearchErrorListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {

		// While connectCount is below 5, an error posts retry message 5 after one second and replaces any
		// retry still pending.
		if (fragment.connectCount < 5) {
			fragment.handler.removeMessages(5);
			fragment.handler.sendEmptyMessageDelayed(5, 1000);
		} else {
			// From connectCount 5 on, the error is final: connectCount goes back to 1 and the source is shown as
			// invalid.
			fragment.connectCount = 1;
			ToastHelper.showToast(fragment.context, "播放出错！");
			fragment.testStateText.setText(new StringBuilder(String.valueOf(fragment.resultTitle)).append("\n无效源").toString());
			fragment.videoLoadingBar.setVisibility(View.INVISIBLE);
		}

		// Returning true reports the error as handled.
		return true;
	}
}
