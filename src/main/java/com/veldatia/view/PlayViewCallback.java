package com.veldatia.view;

/**
 * Playback control events raised by the view to its host.
 */
public interface PlayViewCallback {
	void onBufferingStart();
	void onBufferingUpdate(int percent);
	void onPlaybackFailed();
	void onBufferingEnd();
	void onCompletion();
}
