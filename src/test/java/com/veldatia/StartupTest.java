/*
 * Robolectric tests of what VeldaTiaActivity does at start against a local content server:
 * fetching and storing the platform list, toasting server status codes, the offline exit dialog,
 * the play-first and play-only paths, moving old "mytv" rows, and the weekly backup with its
 * trimming. setUp gets the server from StandIns and the app's "sp" preferences; tearDown calls
 * StandIns.leave and then stops whichever server is current, since serverWith may have replaced
 * it. Each test drives one or more starts through startUp, which waits until the screen finishes
 * or shows its own dialog. The tests then read the outcome from the database, "sp", the server's
 * request log, the last toast and the queue of started intents.
 */
package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.bean.StreamSource;
import com.veldatia.database.DatabaseHelper;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.playback.DateUtils;
import com.veldatia.playback.PlaylistImporter;
import com.veldatia.playback.StorageUtils;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * Replaced by serverWith during a test, so tearDown stops the replacement, not the server
	 * setUp started.
	 */
	private ContentServer server;
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = StandIns.startServer();
		// The device's folders are made fresh for each test: the app is started afresh on them too.
		app = RuntimeEnvironment.getApplication();
		// Mode 0 is MODE_PRIVATE; the tests read and seed the app's md5, update-time and
		// visit-time keys in this same "sp" file.
		prefs = app.getSharedPreferences("sp", 0);
	}

	@After
	public void tearDown() throws Exception {
		StandIns.leave();
		server.stop();
	}

	/** Starts the launcher and lets StartupThread run until the screen finishes or shows its own dialog. */
	private ActivityController<VeldaTiaActivity> startUp() throws Exception {
		return startUp(false);
	}

	/**
	 * The network is cleared before setup(), which runs onCreate through onResume, so the startup
	 * path already sees no active network at its first check.
	 */
	private ActivityController<VeldaTiaActivity> startUp(boolean offline) throws Exception {
		ActivityController<VeldaTiaActivity> controller = StandIns.opened(Robolectric.buildActivity(VeldaTiaActivity.class));
		VeldaTiaActivity activity = controller.get();
		if (offline) {
			shadowOf((ConnectivityManager) activity.getSystemService("connectivity")).setActiveNetworkInfo(null);
		}
		controller.setup();
		// A start that neither finishes nor shows its dialog within the 10000 limit given to
		// StandIns.waitFor fails here instead of hanging the test.
		assertTrue(StandIns.waitFor(() -> activity.isFinishing() || showsItsDialog(activity), 10000));
		return controller;
	}

	/** A dialog of this screen's own shows (another screen's dialog says nothing of this start). */
	private static boolean showsItsDialog(VeldaTiaActivity activity) {
		// The latest dialog may still be one from an earlier start in the same test, so it only
		// counts when its wrapped base context is this activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing()
				&& ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == activity;
	}

	/**
	 * Takes the intent off Robolectric's queue of started activities and gives null when the queue
	 * is empty; calling it after a start discards that start's intent.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** A server over a changed copy of the sample data (the changed file written, or deleted when null). */
	private void serverWith(String file, String text) throws Exception {
		// Files.walk visits each directory before its contents, so createDirectories always runs
		// before any file is copied into that directory.
		server.stop();
		Path copy = Files.createTempDirectory("veldatia-data");
		// The sample data is found under the basedir system property, or under the current
		// directory when that property is unset.
		Path data = new File(System.getProperty("basedir", "."), "stubs/server/data").toPath();
		try (Stream<Path> files = Files.walk(data)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = copy.resolve(data.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to);
				}
			}
		}
		if (text == null) {
			Files.delete(copy.resolve(file));
		} else {
			Files.write(copy.resolve(file), text.getBytes("UTF-8"));
		}
		// The new server may listen at another URL, so the app is pointed at it again before the
		// next start.
		server = ContentServer.start(copy.toFile());
		StandIns.pointAt(server.url());
	}

	/** The text of the last toast (the app shows every toast through one reused Toast), or null. */
	private String lastToast() {
		// With no toast shown yet, this gives null, which is what secondStartIsAnsweredUnchanged
		// expects after an unchanged reply.
		android.widget.Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : texts(toast.getView());
	}

	/**
	 * A TextView gives its own text, a ViewGroup gives its children's texts joined depth-first,
	 * and any other view, or null, gives "".
	 */
	private static String texts(android.view.View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(texts(g.getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * Log lines start with the method and path, so a prefix such as "POST /zhibo.php" counts the
	 * requests to one endpoint whatever their parameters.
	 */
	private long count(String request) {
		return server.requests().stream().filter(r -> r.startsWith(request)).count();
	}

	@Test
	public void startUpStoresThePlatformListAndOpensTheMainScreen() throws Exception {
		startUp();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		List<DataSource> platforms = new YundanDatabase(app).loadPlaylists();
		assertEquals(3, platforms.size());
		assertEquals("veldatia.txt", platforms.get(0).getFileName());
		assertEquals("推荐直播", platforms.get(0).getTitle());
		assertEquals("gGetChannelFromType", platforms.get(1).getBackupUrl());
		// The md5 and update time of the list are kept in "sp" and sent on the next start.
		String md5 = prefs.getString("spMd5-yuntvzhibo.txt", "");
		// An MD5 written as hex is 32 characters long.
		assertEquals(32, md5.length());
		assertTrue(prefs.getLong("spUpdateTime-yuntvzhibo.txt", 0) > 0);
	}

	@Test
	public void secondStartIsAnsweredUnchangedAndKeepsTheStoredList() throws Exception {
		startUp();
		// Discards the first start's intent, so the check after the second start sees that start's
		// intent.
		nextStarted();
		String md5 = prefs.getString("spMd5-yuntvzhibo.txt", "");
		// A row the server does not know stays: an "unchanged" reply does not replace the table.
		assertTrue(new YundanDatabase(app).insertPlaylist(platform("mine.txt", "我的平台", 0)));
		startUp();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		List<String> lists = new ArrayList<String>();
		for (String r : server.requests()) {
			if (r.startsWith("POST /zhibo.php")) {
				lists.add(r);
			}
		}
		// One list POST is sent per start, and the second one carries the md5 that the first start
		// stored.
		assertEquals(2, lists.size());
		assertTrue(lists.get(1), lists.get(1).contains("md5=" + md5));
		// The 3 rows from the server plus the 1 row added above make 4, so the unchanged reply
		// left the table as it was.
		assertEquals(server.requests().toString(), 4, new YundanDatabase(app).loadPlaylists().size());
		assertEquals(md5, prefs.getString("spMd5-yuntvzhibo.txt", ""));
		assertNull(lastToast());
	}

	@Test
	public void firstStartSeedsTheCloudCategoriesOnce() throws Exception {
		startUp();
		// Two starts are needed to show that the seeding happens once. The count must equal the
		// resource array, and the ids must run 0, 1, 2 and so on in array order, so a second
		// seeding would fail both checks.
		startUp();
		List<ChannelCategory> categories = new YundanDatabase(app).getCategories();
		String[] names = app.getResources().getStringArray(R.array.category_type);
		assertEquals(names.length, categories.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], categories.get(i).getName());
			assertEquals(i, categories.get(i).getCategoryId());
		}
	}

	@Test
	public void serverStatusCodesToastTheirMessagesAndKeepTheStoredList() throws Exception {
		startUp();
		nextStarted();
		// -1: a wrong method (the list request sent to an endpoint that expects another method).
		AppConstants.channelApiUrl = server.url() + "/zhibo_custom_share.php";
		startUp();
		assertEquals("方法不正确", lastToast());
		// -2: the sign does not match (the server's salt is not the app's).
		serverWith("config.properties", "salt=other\n");
		startUp();
		assertEquals("系统时间不正确", lastToast());
		// 0: the server has no list file.
		serverWith("platforms.json", null);
		startUp();
		assertEquals("直播源文件不存在", lastToast());
		// The three failing starts did not touch the 3 rows stored by the first start.
		assertEquals(3, new YundanDatabase(app).loadPlaylists().size());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void nothingUsableResetsTheCacheKeysAndToastsTheError() throws Exception {
		// The defaults read below ("x", 9) differ from the expected values. So the assertions
		// prove the keys were written as "", 0 and -1, and were not just removed.
		prefs.edit().putString("spMd5-yuntvzhibo.txt", "stale").putLong("spUpdateTime-yuntvzhibo.txt", 5L).commit();
		serverWith("platforms.json", null);
		startUp();
		assertEquals(app.getString(R.string.toast_get_main_channel_error), lastToast());
		assertEquals("", prefs.getString("spMd5-yuntvzhibo.txt", "x"));
		assertEquals(0L, prefs.getLong("spUpdateTime-yuntvzhibo.txt", 9L));
		assertEquals(-1, prefs.getInt("spVisitTime-yuntvzhibo.txt", 0));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTheExitDialogShowsAndBothButtonsEndTheApp() throws Exception {
		for (int button : new int[] { R.id.dialog_ok, R.id.dialog_cancle }) {
			// Clears the dialog left by the previous loop pass, so getLatestDialog reads this
			// start's dialog.
			ShadowDialog.reset();
			VeldaTiaActivity activity = startUp(true).get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(app.getString(R.string.dialog_net_error),
					((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
			assertFalse(activity.isFinishing());
			dialog.findViewById(button).performClick();
			assertTrue(activity.isFinishing());
			// Neither button opens another screen.
			assertNull(nextStarted());
		}
		// Across both offline starts, no list request reached the server.
		assertEquals(0, count("POST /zhibo.php"));
	}

	@Test
	public void goPlayFirstRefreshesTheLastPlatformFromItsUrlAndOpensPlay() throws Exception {
		// The last platform, category 1 and channel 2 are stored, so the play intent must carry
		// them back as categorySelect 1 and channelSelect 2.
		prefs.edit().putBoolean(AppConstants.prefGoPlayFirst, true).putString(AppConstants.prefLastFileName, "veldatia.txt")
				.putInt(AppConstants.prefLastCategoryId, 1).putInt(AppConstants.prefLastChannelId, 2).commit();
		startUp();
		Intent play = nextStarted();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("veldatia.txt", ((DataSource) play.getSerializableExtra("type")).getFileName());
		assertEquals(1, play.getIntExtra("categorySelect", -1));
		assertEquals(2, play.getIntExtra("channelSelect", -1));
		assertEquals("fromVeldaTia", play.getStringExtra("intentFrom"));
		assertEquals(1, count("GET /files/platforms/veldatia.txt"));
		// The saved file is read back and parsed into channels and categories.
		List<Channel>[] channels = new List[1];
		List<ChannelCategory>[] categories = new List[1];
		ChannelLoader.loadSource(app, platform("veldatia.txt", "推荐直播", 0), (c, k) -> {
			channels[0] = c;
			categories[0] = k;
		});
		// The stored file parses into 5 channels, and the first of them has 2 sources.
		assertEquals(5, channels[0].size());
		assertEquals(2, channels[0].get(0).getSources().size());
		assertTrue(categories[0].toString(), names(categories[0]).containsAll(Arrays.asList("央视频道", "卫视频道")));
	}

	@Test
	public void playOnlyRefreshesThroughTheChannelApiAndOpensPlay() throws Exception {
		prefs.edit().putBoolean(AppConstants.prefOnlyPlay, true).putString(AppConstants.prefLastFileName, "hd.m3u").commit();
		startUp();
		Intent play = nextStarted();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("hd.m3u", ((DataSource) play.getSerializableExtra("type")).getFileName());
		assertEquals(1, count("POST /zhibo_get_channel.php"));
		assertTrue(server.requests().toString(), server.requests().stream()
				.anyMatch(r -> r.startsWith("POST /zhibo_get_channel.php") && r.contains("fileName=hd.m3u")));
		// The play-only path saves the channel API's answer as a file named after the platform, in
		// the app's data folder.
		assertTrue(new File("/data/data/com.veldatia/hd.m3u").isFile());
	}

	@Test
	public void goPlayFirstWithAnUnknownPlatformOpensTheMainScreen() throws Exception {
		prefs.edit().putBoolean(AppConstants.prefGoPlayFirst, true).putString(AppConstants.prefLastFileName, "gone.txt").commit();
		startUp();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void oldMyTvRowsMoveIntoTheCloudListOnce() throws Exception {
		// Old rows go into the "mytv" table before the first start. sourceList holds several URLs
		// joined by commas, and each one must come back as its own source.
		SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
		db.insert("mytv", null, myTv("CCTV-1", "http://a/1,http://a/2"));
		db.insert("mytv", null, myTv("湖南卫视", "http://b/1"));
		db.close();
		startUp();
		YundanDatabase database = new YundanDatabase(app);
		List<Channel> channels = database.queryChannels();
		assertEquals(2, channels.size());
		assertEquals("CCTV-1", channels.get(0).getName());
		// Cids 1 and 2 follow insertion order.
		assertEquals(1, channels.get(0).getCid());
		assertEquals(Arrays.asList("http://a/1", "http://a/2"), urls(channels.get(0)));
		assertEquals("湖南卫视", channels.get(1).getName());
		assertEquals(2, channels.get(1).getCid());
		assertEquals(Arrays.asList("http://b/1"), urls(channels.get(1)));
		assertFalse(database.hasHistory());
		// The second start leaves the count at 2, so the rows are moved only once.
		startUp();
		assertEquals(2, database.queryChannels().size());
	}

	@Test
	public void weeklyBackupRunsOnlyOnTheBackupDayAndOnceThatDay() throws Exception {
		addCloudAndFavourite();
		// Already done today: no backup, whatever the day.
		prefs.edit().putString(AppConstants.prefLastBackupDay, DateUtils.formatShortDate()).commit();
		startUp();
		assertEquals(0, backups().length);
		// Not done today: a backup exactly when today is the backup day.
		prefs.edit().putString(AppConstants.prefLastBackupDay, "").commit();
		startUp();
		// The expected count depends on the weekday: 2 files on the backup day, and 0 on any other
		// day with the stored day left "".
		boolean backupDay = "星期六".equals(DateUtils.getWeekdayName());
		assertEquals(backupDay ? 2 : 0, backups().length);
		assertEquals(backupDay ? DateUtils.formatShortDate() : "", prefs.getString(AppConstants.prefLastBackupDay, ""));
	}

	@Test
	public void weeklyBackupWritesTheCloudListAndFavouritesThatParseBack() throws Exception {
		addCloudAndFavourite();
		VeldaTiaActivity activity = startUp().get();
		// startUp may itself back up on the backup day, so its files are deleted first. The backup
		// chain then runs directly, which makes exactly 2 files on any weekday.
		for (File f : backups()) {
			f.delete();
		}
		// The chain StartupThread starts on the backup day.
		ChannelLoader.loadYundanChannels(activity.channelDatabase, new BackupCallback(activity));
		File[] files = backups();
		assertEquals(2, files.length);
		assertEquals(DateUtils.formatShortDate(), prefs.getString(AppConstants.prefLastBackupDay, ""));
		// listFiles gives no fixed order, so the cloud file and the favourites file are told apart
		// by their name prefixes.
		File cloud = files[0].getName().startsWith("云单备份") ? files[0] : files[1];
		File store = cloud == files[0] ? files[1] : files[0];
		// The name carries four two-digit fields joined by dashes and ends in ".veldatia".
		assertTrue(cloud.getName().matches("云单备份\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.veldatia"));
		assertTrue(store.getName().matches("收藏备份\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.veldatia"));
		List<Channel>[] read = new List[1];
		List<ChannelCategory>[] categories = new List[1];
		PlaylistImporter.parse(StorageUtils.readFile(app, cloud.getName()), (c, k) -> {
			read[0] = c;
			categories[0] = k;
		});
		assertEquals(1, read[0].size());
		assertEquals("CCTV-5", read[0].get(0).getName());
		assertEquals(Arrays.asList("http://c/5"), urls(read[0].get(0)));
		// The cloud backup also holds the categories, in the database's order.
		assertEquals(names(new YundanDatabase(app).getCategories()), names(categories[0]));
		PlaylistImporter.parse(StorageUtils.readFile(app, store.getName()), (c, k) -> read[0] = c);
		assertEquals(1, read[0].size());
		assertEquals("东方卫视", read[0].get(0).getName());
		assertEquals(Arrays.asList("http://d/1"), urls(read[0].get(0)));
	}

	@Test
	public void pastTwentyBackupFilesTheTenOldestGo() throws Exception {
		File dir = StorageUtils.getBackupDir();
		// File i is given modified time 1000000 × (i + 1), so old0 is the oldest. With 21 files,
		// above the limit of 20, the 10 oldest (old0 to old9) go and 11 stay. A second trim of 11
		// files removes nothing. This assumes the backup folder starts empty.
		for (int i = 0; i < 21; i++) {
			File f = new File(dir, "old" + i + ".veldatia");
			Files.write(f.toPath(), new byte[] { 1 });
			f.setLastModified(1000000L * (i + 1));
		}
		StorageUtils.trimBackupFiles();
		String[] left = dir.list();
		assertEquals(11, left.length);
		for (int i = 0; i < 10; i++) {
			assertFalse(new File(dir, "old" + i + ".veldatia").exists());
		}
		StorageUtils.trimBackupFiles();
		assertEquals(11, dir.list().length);
	}

	/**
	 * The cloud channel's source is added by its own addSource call after addChannel, while the
	 * favourite carries its source list on the Channel itself.
	 */
	private void addCloudAndFavourite() {
		YundanDatabase database = new YundanDatabase(app);
		Channel cloud = new Channel();
		cloud.setName("CCTV-5");
		cloud.setCid(1);
		cloud.setChannelId(1);
		cloud.setCategoryId(1);
		database.addChannel(cloud);
		database.addSource(new StreamSource("http://c/5", "源1", 1));
		Channel fav = new Channel();
		fav.setName("东方卫视");
		List<StreamSource> sources = new ArrayList<StreamSource>();
		sources.add(new StreamSource("http://d/1", "源1", 0));
		fav.setSources(sources);
		database.addFavorite(fav);
	}

	private static File[] backups() {
		File[] files = StorageUtils.getBackupDir().listFiles();
		// listFiles gives null when the folder does not exist, which becomes an empty array.
		return files == null ? new File[0] : files;
	}

	/**
	 * Builds a platform row with an empty url, backupUrl and password, so only its file name,
	 * title and customFlag set it apart.
	 */
	private static DataSource platform(String fileName, String title, int customFlag) {
		DataSource source = new DataSource();
		source.setFileName(fileName);
		source.setTitle(title);
		source.setType("normal");
		source.setCharset("UTF-8");
		source.setCustomFlag(customFlag);
		source.setUrl("");
		source.setBackupUrl("");
		source.setPassword("");
		return source;
	}

	private static ContentValues myTv(String name, String sources) {
		// Every old row gets categoryId 3 and an empty icon URL; sources is stored exactly as
		// passed, comma-joined.
		ContentValues cv = new ContentValues();
		cv.put("categoryId", 3);
		cv.put("name", name);
		cv.put("iconURL", "");
		cv.put("sourceList", sources);
		return cv;
	}

	private static List<String> urls(Channel channel) {
		List<String> urls = new ArrayList<String>();
		for (StreamSource s : channel.getSources()) {
			urls.add(s.getUrl());
		}
		return urls;
	}

	private static List<String> names(List<ChannelCategory> categories) {
		List<String> names = new ArrayList<String>();
		for (ChannelCategory c : categories) {
			names.add(c.getName());
		}
		return names;
	}
}
