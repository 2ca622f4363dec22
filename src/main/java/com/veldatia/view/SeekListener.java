package com.veldatia.view;

/**
 * seek listener callback interface
 */
public interface SeekListener {
    /**
     * on seeking to a certain position
     */
    public void onSeek(double position);
}
