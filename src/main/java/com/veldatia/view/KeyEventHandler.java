/*
 * Contract for handling key down and up events by an index.
 */
package com.veldatia.view;

public interface KeyEventHandler {

	public boolean handleKeyDown(int index);
	
	public boolean handleKeyUp(int index);
}
