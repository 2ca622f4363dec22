// Stand-in for the LeTV P2P client (a native local proxy that cannot run here): start/stop state
// and the local port its play URLs use.
package com.letv.pp.service;

import android.content.Context;

public class LeP2PProxy {
	private static final LeP2PProxy instance = new LeP2PProxy();

	private boolean started;

	public static LeP2PProxy getInstance() {
		return instance;
	}

	/** Port of the local proxy; the app writes the same port into its other local play URLs. */
	public static long getServicePort() {
		return 16990L;
	}

	public void startP2P(Context context) {
		started = true;
	}

	public void stopP2P() {
		started = false;
	}
}
