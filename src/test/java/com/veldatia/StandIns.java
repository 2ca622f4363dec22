package com.veldatia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.veldatia.loader.AppConstants;
import com.veldatia.view.MSurfaceView;

import server.ContentServer;

/**
 * Does the host's part for the tests and the start: starts the content stand-in server over a copy of
 * a data folder (the shipped sample, or the one named by the setting veldatia.data) and points the app's
 * server addresses and the update and feedback stand-ins at it.
 */
public final class StandIns {

	/** The device's folders: the app's data folder and the storage root, both empty. */
	public static void prepareDevice() throws IOException {
		for (File dir : new File[] { new File("/data/data/com.veldatia"), new File("mnt/sdcard") }) {
			if (dir.exists()) {
				try (Stream<Path> files = Files.walk(dir.toPath())) {
					files.sorted(java.util.Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
			dir.mkdirs();
		}
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// A TV box worked by a remote is not in touch mode.
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		com.veldatia.playback.StorageUtils.rootDir = null;
		running = new HashSet<>(Thread.getAllStackTraces().keySet());
	}

	private static final List<ActivityController<?>> opened = new ArrayList<>();
	private static Set<Thread> running = new HashSet<>();

	/** An activity the test opens: left (paused, stopped, destroyed) by leave() at the test's end. */
	public static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
		opened.add(controller);
		return controller;
	}

	/**
	 * The user leaves what the test opened, as on a device: each activity still there is paused, stopped
	 * and destroyed, so the app's own loops (the clock, the tab bar's drawing) end; what the screens
	 * posted on their way out runs; and the app's threads that the test started and that are still
	 * at work end before the next test empties the device under them.
	 */
	public static void leave() throws InterruptedException {
		for (int i = opened.size() - 1; i >= 0; i--) {
			if (!opened.get(i).get().isDestroyed()) {
				opened.get(i).pause().stop().destroy();
			}
		}
		opened.clear();
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.isAlive() && !running.contains(t) && t.getClass().getName().startsWith("com.veldatia."))) {
			Thread.sleep(50);
		}
	}

	/** Lets the app's threads and the main looper run until the condition holds (or the time is up). */
	public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
	}

	/**
	 * The device's hard decoder (Robolectric's ShadowMediaPlayer): a stream URL prepares when its server
	 * answers it with 200, else the player reports an I/O error, as a device's decoder would. A replay
	 * segment (?..&duration=s) lasts its duration, a liveback stream (?..&starttime=s&endtime=s) its span,
	 * any other stream an hour.
	 */
	public static void decoder() {
		surfaces.clear();
		final ShadowMediaPlayer[] last = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> last[0] = shadow);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			String url = ReflectionHelpers.getField(source, "dataSource");
			if (answers(url)) {
				return new ShadowMediaPlayer.MediaInfo(length(url), 300);
			}
			last[0].postEventDelayed((mp, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN,
					MediaPlayer.MEDIA_ERROR_IO), 300);
			return new ShadowMediaPlayer.MediaInfo(0, -1);
		});
	}

	private static int length(String url) {
		long seconds = 3600;
		String start = null;
		for (String pair : String.valueOf(java.net.URI.create(url).getRawQuery()).split("&")) {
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
		return (int) (seconds * 1000);
	}

	private static boolean answers(String url) {
		try {
			java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(2000);
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == 200;
		} catch (Exception e) {
			return false;
		}
	}

	private static final Set<SurfaceView> surfaces = new HashSet<>();

	/**
	 * The device creates the video surface of a hard-decoder view (view/MSurfaceView) once it is on the
	 * screen, and destroys it when the view leaves the screen.
	 */
	public static void surfaces(View root) {
		for (SurfaceView gone : new ArrayList<>(surfaces)) {
			if (!gone.isAttachedToWindow()) {
				surfaces.remove(gone);
				ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(gone).getFakeSurfaceHolder();
				for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
					callback.surfaceDestroyed(holder);
				}
			}
		}
		if (root instanceof MSurfaceView && root.isAttachedToWindow() && surfaces.add((SurfaceView) root)) {
			ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) root).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				surfaces(((ViewGroup) root).getChildAt(i));
			}
		}
	}

	public static ContentServer startServer() throws IOException {
		prepareDevice();
		decoder();
		File base = new File(System.getProperty("basedir", "."));
		String named = System.getProperty("veldatia.data");
		File data = named != null && !named.isEmpty() ? new File(named) : new File(base, "stubs/server/data");
		Path copy = Files.createTempDirectory("veldatia-data");
		try (Stream<Path> files = Files.walk(data.toPath())) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = copy.resolve(data.toPath().relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to);
				}
			}
		}
		ContentServer server = ContentServer.start(copy.toFile());
		pointAt(server.url());
		return server;
	}

	public static void pointAt(String url) {
		AppConstants.channelApiUrl = url + "/zhibo.php";
		AppConstants.channelListApiUrl = url + "/zhibo_get_channel.php";
		AppConstants.shareApiUrl = url + "/zhibo_custom_share.php";
		AppConstants.searchApiUrl = url + "/zhibo_search.php";
		AppConstants.playbackApiUrl = url + "/huibo.php";
		AppConstants.epgBaseUrl = url + "/xmldata/";
		AppConstants.liveBackUrl = url + "/liveback.do?";
		AppConstants.bgIconUrl = url + "/bgIcon/bg.xml";
		AppConstants.replayServerUrl = url;
		UmengUpdateAgent.serverUrl = url;
		FeedbackAgent.serverUrl = url;
	}
}
