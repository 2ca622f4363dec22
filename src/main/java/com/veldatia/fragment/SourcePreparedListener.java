/*
 * Hides the loading bar once the Vitamio player reports the stream prepared, ending the loading
 * state the handler's play cases start.
 */
package com.veldatia.fragment;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

final class SourcePreparedListener implements MediaPlayer.OnPreparedListener {
	SourcePreparedListener(SYundanSourceFragment yundanSourceFragment) {
		fragment = yundanSourceFragment;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		fragment.loadingBar.setVisibility(View.INVISIBLE);
	}

	private final SYundanSourceFragment fragment;
}
