package com.veldatia.view;

/**
 * play control view callback interface
 */
public interface PlayControlCallback {
}
