package com.veldatia.fragment;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * SearchPreparedListener
 * 
 * 播放准备监听类
 */
final class SearchPreparedListener implements MediaPlayer.OnPreparedListener {
	final CustomSearchFragment fragment;

	SearchPreparedListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// Once prepared, the source is playable, so the bar hides and the resultTitle is labelled as a
		// valid source.
		fragment.videoLoadingBar.setVisibility(View.INVISIBLE);
		fragment.testStateText.setText(new StringBuilder(String.valueOf(fragment.resultTitle)).append("\n有效源")
				.toString());
	}

}
