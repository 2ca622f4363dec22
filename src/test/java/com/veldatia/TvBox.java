package com.veldatia;

import java.net.URI;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The TV box's part that Robolectric does not play by itself. It has no touch screen: the remote's keys
 * move the focus and lists show their selection (not touch mode). Its decoder knows the content server's
 * replay streams: under Robolectric android.media.MediaPlayer is ShadowMediaPlayer, which must be told
 * each stream's length. A replay segment
 * (/files/streams/segment.mp4?..&duration=s) lasts its duration, a liveback stream
 * (/files/streams/replay.m3u8?..&starttime=s&endtime=s) its span; other URLs are unknown to it.
 */
public final class TvBox {

	/** Preparing a stream takes this long (ms), as a decoder's buffering would. */
	static final int PREPARE_MS = 200;

	public static void prepare(final String serverUrl) throws ClassNotFoundException {
		android.app.Instrumentation host = ReflectionHelpers.callStaticMethod(
				Class.forName("androidx.test.platform.app.InstrumentationRegistry"), "getInstrumentation");
		host.setInTouchMode(false);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			String url = ReflectionHelpers.getField(source, "dataSource");
			if (url == null || !url.startsWith(serverUrl + "/files/streams/")) {
				return null;
			}
			long seconds = -1;
			String start = null;
			for (String pair : String.valueOf(URI.create(url).getRawQuery()).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length < 2) {
					continue;
				}
				if ("duration".equals(kv[0])) {
					seconds = Long.parseLong(kv[1]);
				} else if ("starttime".equals(kv[0])) {
					start = kv[1];
				} else if ("endtime".equals(kv[0]) && start != null) {
					seconds = Long.parseLong(kv[1]) - Long.parseLong(start);
				}
			}
			return seconds < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), PREPARE_MS);
		});
	}
}
