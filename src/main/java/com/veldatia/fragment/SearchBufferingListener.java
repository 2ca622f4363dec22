package com.veldatia.fragment;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * SearchBufferingListener
 * 
 * 缓冲监听类
 */
final class SearchBufferingListener implements
		MediaPlayer.OnBufferingUpdateListener {
	final CustomSearchFragment fragment;

	SearchBufferingListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The loading bar changes only when its visibility disagrees with the buffering state.
		if (fragment.player.isBuffering()
				&& fragment.videoLoadingBar.getVisibility() == View.INVISIBLE) {
			fragment.videoLoadingBar.setVisibility(View.VISIBLE);
		} else if (!fragment.player.isBuffering()
				&& fragment.videoLoadingBar.getVisibility() == View.VISIBLE) {
			fragment.videoLoadingBar.setVisibility(View.INVISIBLE);
		}
		
		// The percent follows the resultTitle directly. For example, "abc" at 40 gives "abc40%" and
		// then a line "有效源".
		fragment.testStateText.setText(new StringBuilder(String.valueOf(fragment.resultTitle)).append(percent)
				.append("%\n有效源").toString());
	}
}
