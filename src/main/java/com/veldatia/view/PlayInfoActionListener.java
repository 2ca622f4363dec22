/*
 * Callbacks that PlayInfoView's previous and next click listeners forward to.
 */
package com.veldatia.view;

public interface PlayInfoActionListener {
	void onPrev();
	void onNext();
}
