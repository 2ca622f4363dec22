/*
 * Declares one no-argument callback, onAction, for callers to implement.
 */
package com.veldatia.view;

public interface ActionCallback {
	void onAction();
}
