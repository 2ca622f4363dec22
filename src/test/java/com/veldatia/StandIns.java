package com.veldatia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.veldatia.loader.AppConstants;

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

	public static ContentServer startServer() throws IOException {
		prepareDevice();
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
