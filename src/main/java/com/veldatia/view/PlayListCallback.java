/*
 * Host callbacks for a chosen channel or source, and for error and notice text.
 */
package com.veldatia.view;

import com.veldatia.bean.Channel;

public interface PlayListCallback {
	void onChannelSelected(Channel channel);
	void onSourceSelected(Channel channel, int sourceIndex);
	void showError(String message);
	void showNotice(String message);
}
