package com.veldatia.view;

/**
 * Playback control events raised by the view to its host.
 */
public interface PlayViewCallback {
	void onPlay();
	void onSeek(int seekPosition);
	void onPause();
	void onStop();
	void onFullscreen();
}
