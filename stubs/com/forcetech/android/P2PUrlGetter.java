// Stand-in for the Forcetech P2P client: getP2PUrl answers, on the main thread, with the local
// proxy URL that the app's PlayUrlResolver builds for the link (pplive links ->
// "http://127.0.0.1:9806/record.m3u8?type=...&playlink=..."); stopP2PServer is plain state.
package com.forcetech.android;

import android.os.Handler;
import android.os.Looper;

import com.veldatia.playback.PlayUrlResolver;

public class P2PUrlGetter {

	public interface GetP2PUrlCallback {
		void onGetP2PUrl(String link, String playUrl);
	}

	private boolean serverRunning;

	public void getP2PUrl(final String link, final GetP2PUrlCallback callback) {
		serverRunning = true;
		new Thread() {
			public void run() {
				final String playUrl = PlayUrlResolver.resolvePlayUrl(link);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						callback.onGetP2PUrl(link, playUrl);
					}
				});
			}
		}.start();
	}

	public void stopP2PServer() {
		serverRunning = false;
	}
}
