package com.veldatia.view;

/**
 * Marker interface with no methods, implemented by VitamioPlayer and VeldaTiaPlayer.
 */
public interface PlayerControl {

}
