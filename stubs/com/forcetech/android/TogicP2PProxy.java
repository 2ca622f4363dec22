// Stand-in for the Forcetech P2P client (a native local proxy that cannot run here): start/stop
// state only.
package com.forcetech.android;

import android.content.Context;

public class TogicP2PProxy {
	private static final TogicP2PProxy instance = new TogicP2PProxy();

	private boolean started;

	public static TogicP2PProxy getInstance() {
		return instance;
	}

	public void startP2P(Context context) {
		started = true;
	}

	public void stopP2P() {
		started = false;
	}

	/** The stand-in holds no channel buffers, so there is nothing to clear. */
	public void clear() {
	}
}
