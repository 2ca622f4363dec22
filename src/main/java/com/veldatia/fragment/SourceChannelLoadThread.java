/*
 * Reloads the channel list from dbHelper off the UI thread, then sends message 0; channels is set
 * before the send.
 */
package com.veldatia.fragment;

final class SourceChannelLoadThread extends Thread {
	final SYundanSourceFragment fragment;

	SourceChannelLoadThread(SYundanSourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.channels =this.fragment.dbHelper.queryChannels();
		this.fragment.handler.sendEmptyMessage(0);
	}
}
