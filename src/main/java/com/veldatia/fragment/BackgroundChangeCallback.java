/*
 * Receives the newly chosen background URL, or an empty string when the background is cleared.
 */
package com.veldatia.fragment;

public interface BackgroundChangeCallback {
    void onBackgroundChanged(String background);
}
