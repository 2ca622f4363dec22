/*
 * Checks the custom tools that FragmentsActivity opens from a type number and a title: local file
 * import, channel search, network shares, backup creation, restore and deletion. Each test opens a
 * tool, drives it through clicks and keys, then waits for the toast, the dialog text, the content
 * server's logged requests or the YundanDatabase rows that the tool should produce. Files are
 * placed in external storage or the backup folder beforehand. Some tests restart the server over a
 * copied data folder with one added file. Before each test a fresh server is started and the
 * static dialog reference is cleared; afterwards the server is stopped.
 */
package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.bean.Channel;
import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.view.DialogHelper;

import server.ContentServer;

/** The custom tools of the main screen's grid: local import, search, shares, backups. */
@RunWith(RobolectricTestRunner.class)
public class CustomToolsTest {

	/**
	 * Replaced by restartServerWith, so tests always go through this field rather than a local
	 * copy.
	 */
	private ContentServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandIns.startServer();
		app = RuntimeEnvironment.getApplication();
		// as the start-up screen does before any tool can be opened
		com.veldatia.loader.AppConstants.signSalt = app.getString(R.string.u_ename);
		// DialogHelper keeps its dialog in a static field, so a dialog left from an earlier test
		// would otherwise be read by dialogText().
		DialogHelper.dialog = null;
	}

	@After
	public void tearDown() throws Exception {
		StandIns.leave();
		server.stop();
	}

	/** Opens a tool as the custom grid does. */
	private FragmentsActivity open(int type, String title) {
		// The "type" extra chooses the tool and "title" is the caption, as the custom grid passes
		// them.
		Intent intent = new Intent(app, FragmentsActivity.class).putExtra("type", type).putExtra("title", title);
		return StandIns.opened(Robolectric.buildActivity(FragmentsActivity.class, intent)).setup().get();
	}

	private static String dialogText() {
		// Gives null when no dialog exists or it was dismissed, so waits can poll for a dialog to
		// appear.
		if (DialogHelper.dialog == null || !DialogHelper.dialog.isShowing()) {
			return null;
		}
		return ((TextView) DialogHelper.dialog.findViewById(R.id.dialog_msg)).getText().toString();
	}

	private static String toastText() {
		// Only toasts with a custom view are read, through its text_toast_tv field; a plain toast
		// gives null.
		if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
			return null;
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast_tv)).getText().toString();
	}

	private static File push(String name, String text) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// Creating parent folders lets names with a folder part, such as "列表/a.txt", be pushed.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static int position(ListView list, String name) {
		// Finds a file's row by name among the adapter's File items and fails the test when it is
		// not listed.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private static void click(ListView list, int position) {
		// A row view is built from the adapter and the position doubles as the id, since
		// performItemClick needs both.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	// J1
	@Test
	public void localImportAddsAPlatformThatLoads() throws Exception {
		// a GBK file, as such boxes often hold
		File file = push("我的 列表.txt", "");
		// The content is written again as GBK bytes over the empty file, so the pre-read has to
		// recognise a GB encoding rather than UTF-8, which the description check below confirms.
		Files.write(file.toPath(), ("本地频道,#genre#\n本地一台," + server.url() + "/files/streams/live.m3u8\n本地二台,"
				+ server.url() + "/files/streams/live.m3u8\n").getBytes("GBK"));
		FragmentsActivity activity = open(12, "本地导入");
		ListView list = (ListView) activity.findViewById(R.id.clf_lv);
		TextView desc = (TextView) activity.findViewById(R.id.clf_desc);
		click(list, position(list, "我的 列表.txt"));
		// The pre-read runs in the background, so its result is polled for up to five seconds.
		assertTrue(StandIns.waitFor(() -> desc.getText().toString().contains("源类型：normal"), 5000));
		assertTrue(desc.getText().toString(), desc.getText().toString().contains("编码：GB"));
		assertEquals("预解析文件成功！请点击”开始导入“", toastText());
		activity.findViewById(R.id.clf_submit_tv).performClick();
		// The expected success text is the app's own raw resource, so the check stays right if
		// that text changes.
		String success = com.veldatia.playback.StorageUtils.readRawResource(app, R.raw.add_success);
		assertTrue(StandIns.waitFor(() -> success.equals(dialogText()), 5000));
		assertTrue(com.veldatia.loader.AppConstants.isFirstRun); // the platform pages reload on return
		List<DataSource> platforms = new YundanDatabase(app).loadPlaylists();
		DataSource added = null;
		// The whole list is scanned and the last platform with this file name is kept; the title
		// is the file name without its .txt ending.
		for (DataSource p : platforms) {
			if ("我的 列表.txt".equals(p.getFileName())) {
				added = p;
			}
		}
		assertNotNull(added);
		assertEquals("我的 列表", added.getTitle());
		assertEquals("normal", added.getType());
		// A one-element array lets the callback lambda hand back the channel list, since a lambda
		// can only capture effectively final locals.
		final List<Channel>[] loaded = new List[1];
		ChannelLoader.loadSource(app, added, (channels, categories) -> loaded[0] = channels);
		assertTrue(StandIns.waitFor(() -> loaded[0] != null, 5000));
		assertEquals("本地一台", loaded[0].get(0).getName());
		MainActivity main = StandIns.opened(Robolectric.buildActivity(MainActivity.class)).setup().get();
		// A down and up pair of DPAD_RIGHT on the main screen brings the platform pages into view,
		// where the new platform's title must appear.
		main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
		main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(StandIns.waitFor(() -> texts(main.getWindow().getDecorView()).contains("我的 列表"), 5000));
	}

	/** Picks a file, lets its pre-reading finish, presses "开始导入" and gives the toast or dialog text. */
	private String importAnswer(FragmentsActivity activity, String name) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.clf_lv);
		TextView desc = (TextView) activity.findViewById(R.id.clf_desc);
		// Clearing the description first means the wait below can only pass on the new file's
		// description, not on text left from the previous pick.
		desc.setText("");
		click(list, position(list, name));
		assertTrue(StandIns.waitFor(() -> desc.getText().toString().contains(name), 5000));
		// Resetting toasts keeps an earlier toast from being read as this import's answer.
		ShadowToast.reset();
		activity.findViewById(R.id.clf_submit_tv).performClick();
		// The wait's outcome is ignored: a dialog answers some imports and a toast answers others,
		// so after at most 1.5 seconds whichever is present is returned.
		StandIns.waitFor(() -> dialogText() != null, 1500);
		return dialogText() != null ? dialogText() : toastText();
	}

	// J1: folders, the large-file question and every refusal
	@Test
	public void localImportBrowsesAndRefusesWhatItCannotImport() throws Exception {
		new File(Environment.getExternalStorageDirectory(), "空文件夹").mkdirs();
		push("列表/a.txt", "甲,http://x/1\n");
		push("unknown.dat", "hello");
		push("empty.txt", "");
		push("junk.txt", "hello world");
		StringBuilder big = new StringBuilder("大文件,#genre#\n");
		// Lines are added until the text reaches 210 × 1024 = 215,040 characters, and the Chinese
		// characters take more bytes than that in UTF-8, so the file is safely over the size at
		// which the large-file question appears.
		for (int i = 0; big.length() < 210 * 1024; i++) {
			big.append("频道").append(i).append(",http://x/").append(i).append('\n');
		}
		push("big.txt", big.toString());
		FragmentsActivity activity = open(12, "本地导入");
		ListView list = (ListView) activity.findViewById(R.id.clf_lv);
		TextView desc = (TextView) activity.findViewById(R.id.clf_desc);
		String root = Environment.getExternalStorageDirectory().getPath();

		// Pressing import before any file is chosen must only give a toast.
		activity.findViewById(R.id.clf_submit_tv).performClick();
		assertEquals("请选择要导入的直播源文件", toastText());
		click(list, position(list, "空文件夹"));
		assertEquals("该文件夹为空", toastText());
		click(list, position(list, "列表"));
		assertEquals("a.txt", ((File) list.getAdapter().getItem(0)).getName());
		assertTrue(desc.getText().toString().endsWith(root + "/列表"));
		// BACK on the list goes up one folder and reports the key as handled; the description then
		// ends with the storage root again.
		assertTrue(list.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
		assertTrue(desc.getText().toString().endsWith(root));

		assertEquals("发现未知格式，请与我们联系，我们将为你提供服务", importAnswer(activity, "unknown.dat"));
		assertEquals("文件为空", importAnswer(activity, "empty.txt"));
		assertEquals(com.veldatia.playback.StorageUtils.readRawResource(app, R.raw.add_fail), importAnswer(activity, "junk.txt"));
		// The failure dialog from the junk file is closed so the large-file question can be read
		// on its own.
		DialogHelper.dismissDialog();

		click(list, position(list, "big.txt"));
		assertTrue(StandIns.waitFor(() -> dialogText() != null && dialogText().contains("大于200KB"), 2000));
		// Confirming the question lets the pre-read go on, after which the large file is described
		// like any other.
		DialogHelper.dialog.findViewById(R.id.dialog_ok).performClick();
		assertTrue(StandIns.waitFor(() -> desc.getText().toString().contains("big.txt"), 5000));
		assertTrue(desc.getText().toString().contains("源类型：normal"));
	}

	/** Starts the server anew over a copy of the sample data with one more file. */
	private void restartServerWith(String path, String text) throws Exception {
		server.stop();
		java.nio.file.Path data = Files.createTempDirectory("veldatia-test-data");
		// The source data is read relative to the basedir property, or the working folder when it
		// is unset.
		java.nio.file.Path from = new File(System.getProperty("basedir", "."), "stubs/server/data").toPath();
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(from)) {
			// Files.walk lists a folder before its contents, so every folder is created before the
			// files copied into it.
			for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) files::iterator) {
				java.nio.file.Path to = data.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to);
				}
			}
		}
		// The added file may replace a copied file of the same path, as the shares test does with
		// shares.json.
		Files.write(data.resolve(path), text.getBytes(StandardCharsets.UTF_8));
		// The property is set only around the server start and is cleared in finally, even if the
		// start throws, so it does not carry over into later tests.
		System.setProperty("veldatia.data", data.toString());
		try {
			server = StandIns.startServer();
		} finally {
			System.clearProperty("veldatia.data");
		}
	}

	private static void type(FragmentsActivity activity, String keys) {
		android.widget.GridView keypad = (android.widget.GridView) activity.findViewById(R.id.csearch_keyboard);
		for (char c : keys.toCharArray()) {
			// Keypad positions are 0 to 25 for A to Z, 26 to 34 for digits 1 to 9 and 35 for 0;
			// for example 'c' gives 2, '1' gives 26 and '0' gives 35.
			int position = Character.isDigit(c) ? (c == '0' ? 35 : 26 + c - '1') : Character.toUpperCase(c) - 'A';
			keypad.performItemClick(keypad.getAdapter().getView(position, null, keypad), position, position);
		}
	}

	// J2
	@Test
	public void searchFindsChannelsThatPreviewAndAdd() throws Exception {
		FragmentsActivity activity = open(11, "搜索直播源");
		TextView input = (TextView) activity.findViewById(R.id.csearch_edit);
		// the remote's keys on the keypad, which has the focus: C
		for (int code : new int[] { android.view.KeyEvent.KEYCODE_DPAD_RIGHT, android.view.KeyEvent.KEYCODE_DPAD_RIGHT, android.view.KeyEvent.KEYCODE_DPAD_CENTER }) {
			activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
			activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
		}
		// Two steps right from the keypad's first key and then the centre key select its third
		// key, C.
		assertEquals("C", input.getText().toString());
		type(activity, "ctv1");
		assertEquals("CCTV1", input.getText().toString());
		ListView results = (ListView) activity.findViewById(R.id.csearch_list);
		assertTrue(StandIns.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0, 5000));
		// Six characters are entered in all, yet exactly one search request must be sent, and it
		// carries the lower-cased keyword.
		long searches = server.requests().stream().filter(r -> r.startsWith("POST /zhibo_search.php")).count();
		assertEquals(1, searches);
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /zhibo_search.php") && r.contains("searchStr=cctv1")));
		assertEquals(3, results.getAdapter().getCount());

		results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView state = (TextView) activity.findViewById(R.id.csearch_test_state_tv);
		// The optional "(100%)" allows a progress mark to stay between the channel name and the
		// line break.
		assertTrue(StandIns.waitFor(() -> state.getText().toString().matches("CCTV-1 综合(100%)?\n有效源"), 5000));

		View addToCloud = activity.findViewById(R.id.csearch_add_tv);
		assertTrue(addToCloud.isFocusable());
		addToCloud.performClick();
		assertEquals("添加成功！！！", toastText());
		YundanDatabase db = new YundanDatabase(app);
		// The toast appears at once but the row is written later, so the database is polled for up
		// to three seconds.
		assertTrue(StandIns.waitFor(() -> db.findChannelByName("CCTV-1 综合") != null, 3000));
		assertEquals(1, db.queryChannels().size());
		assertEquals(server.url() + "/files/streams/live.m3u8?ch=cctv1", db.queryChannels().get(0).getSources().get(0).getUrl());

		activity.findViewById(R.id.csearch_add2_tv).performClick();
		List<Channel> favourites = db.loadFavorites(app);
		assertEquals(1, favourites.size());
		assertEquals("CCTV-1 综合", favourites.get(0).getName());

		// The stream requests made so far are counted, so pressing the test button can be shown to
		// open the stream again.
		int opens = (int) server.requests().stream().filter(r -> r.endsWith("live.m3u8?ch=cctv1")).count();
		// The state text is cleared so the wait below cannot pass on the first check's result.
		state.setText("");
		activity.findViewById(R.id.csearch_test_tv).performClick();
		assertTrue(StandIns.waitFor(() -> server.requests().stream().filter(r -> r.endsWith("live.m3u8?ch=cctv1")).count() > opens, 5000));
		assertTrue(StandIns.waitFor(() -> state.getText().toString().matches("CCTV-1 综合(100%)?\n有效源"), 5000));
	}

	// J2: an invalid source is tried five times; the keypad's delete key; results cached per keyword; adding twice
	@Test
	public void searchTriesAnInvalidSourceFiveTimesAndCachesResults() throws Exception {
		// The restarted server also serves a platform with a single channel whose stream is
		// missing, so searching for it finds a source that never plays.
		restartServerWith("files/platforms/broken.txt", "坏频道,#genre#\nBAD TV,{base}/files/streams/missing.m3u8\n");
		FragmentsActivity activity = open(11, "搜索直播源");
		ListView results = (ListView) activity.findViewById(R.id.csearch_list);
		TextView input = (TextView) activity.findViewById(R.id.csearch_edit);
		type(activity, "badx");
		assertTrue(StandIns.waitFor(() -> results.getAdapter() != null, 5000));
		// "badx" matches nothing, so the list stays empty and its empty view is shown.
		assertEquals(0, results.getAdapter().getCount());
		assertEquals(View.VISIBLE, results.getEmptyView().getVisibility());
		android.widget.GridView keypad = (android.widget.GridView) activity.findViewById(R.id.csearch_keyboard);
		// Position 36 is the keypad's delete key, which removes the last character, turning "BADX"
		// into "BAD".
		keypad.performItemClick(keypad.getAdapter().getView(36, null, keypad), 36, 36);
		assertEquals("BAD", input.getText().toString());
		assertTrue(StandIns.waitFor(() -> results.getAdapter().getCount() == 1, 5000));

		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		TextView state = (TextView) activity.findViewById(R.id.csearch_test_state_tv);
		// The long timeout covers all five attempts at the missing stream.
		assertTrue(StandIns.waitFor(() -> "BAD TV\n无效源".equals(state.getText().toString()), 15000));
		assertEquals("播放出错！", toastText());
		assertEquals(5, server.requests().stream().filter(r -> r.endsWith("/files/streams/missing.m3u8")).count());

		YundanDatabase db = new YundanDatabase(app);
		activity.findViewById(R.id.csearch_add_tv).performClick();
		assertTrue(StandIns.waitFor(() -> db.queryChannels().size() == 1, 3000));
		activity.findViewById(R.id.csearch_add_tv).performClick();
		// The condition never holds, so this is only a half-second pause for a second add to take
		// effect if it were going to.
		StandIns.waitFor(() -> false, 500);
		// The second add must create neither another channel nor another source for it.
		assertEquals(1, db.queryChannels().size());
		assertEquals(1, db.queryChannels().get(0).getSources().size());
		activity.findViewById(R.id.csearch_add2_tv).performClick();
		activity.findViewById(R.id.csearch_add2_tv).performClick();
		assertEquals(1, db.loadFavorites(app).size());

		// Typing "x" again makes the keyword "badx", whose earlier answer was empty, so it is
		// asked once more; deleting back to "bad" must be answered without a new request.
		type(activity, "x");
		assertTrue(StandIns.waitFor(() -> results.getAdapter().getCount() == 0, 5000));
		keypad.performItemClick(keypad.getAdapter().getView(36, null, keypad), 36, 36);
		assertTrue(StandIns.waitFor(() -> results.getAdapter().getCount() == 1, 5000));
		// a found keyword is asked once, an empty answer again
		assertEquals(1, server.requests().stream().filter(r -> r.contains("searchStr=bad&")).count());
		assertEquals(2, server.requests().stream().filter(r -> r.contains("searchStr=badx&")).count());
	}

	/**
	 * The app's private data folder, where downloaded share lists are saved.
	 */
	private static final String DATA = "/data/data/com.veldatia/";

	private ListView shareList(FragmentsActivity activity) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.csf_lv);
		// The list is loaded in the background, so the test waits for both shares from the sample
		// data.
		assertTrue(StandIns.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
		return list;
	}

	// J3
	@Test
	public void sharesPlayAndAddAList() throws Exception {
		FragmentsActivity activity = open(13, "网络分享");
		ListView list = shareList(activity);
		assertTrue(new File(DATA + "custom_share.txt").isFile());
		// The fetched list's checksum is stored in the "sp" preferences under the list's file
		// name.
		assertFalse(app.getSharedPreferences("sp", 0).getString("spMd5-custom_share.txt", "").isEmpty());

		assertEquals("家庭频道", ((com.veldatia.bean.ProgramDetail) list.getAdapter().getItem(0)).getName());
		click(list, 0);
		activity.findViewById(R.id.csf_play_tv).performClick();
		final Intent[] next = new Intent[1];
		// The lambda stores the next started intent in the array while polling, so the intent can
		// be checked after the wait.
		assertTrue(StandIns.waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null, 5000));
		assertEquals(PlayActivity.class.getName(), next[0].getComponent().getClassName());
		DataSource home = (DataSource) next[0].getSerializableExtra("type");
		assertEquals("share_home.txt", home.getFileName());
		assertEquals("家庭频道", home.getTitle());
		// Playing a share first saves its list under the app's data folder, starting with its
		// first channel line.
		assertTrue(new String(Files.readAllBytes(new File(DATA + "share_home.txt").toPath()), StandardCharsets.UTF_8).startsWith("客厅,"));
		final List<Channel>[] loaded = new List[1];
		ChannelLoader.loadSource(app, home, (channels, categories) -> loaded[0] = channels);
		assertEquals("客厅", loaded[0].get(0).getName());

		click(list, 1);
		activity.findViewById(R.id.csf_down_tv).performClick();
		String success = com.veldatia.playback.StorageUtils.readRawResource(app, R.raw.add_success);
		assertTrue(StandIns.waitFor(() -> success.equals(dialogText()), 5000));
		assertTrue(com.veldatia.loader.AppConstants.isFirstRun);
		DataSource sport = null;
		for (DataSource p : new YundanDatabase(app).loadPlaylists()) {
			if ("share_sport.txt".equals(p.getFileName())) {
				sport = p;
			}
		}
		assertNotNull(sport);
		assertEquals("体育合集", sport.getTitle());
		assertTrue(new File(DATA + "share_sport.txt").isFile());
		DialogHelper.dialog.findViewById(R.id.dialog_cancle).performClick(); // "退出"
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// Cancelling the success dialog closes the tool's activity.
		assertTrue(activity.isFinishing());
	}

	// J3: the cached list, the newest list already held, a failed fetch, a failed save
	@Test
	public void sharesKeepTheCacheAndSayWhatFailed() throws Exception {
		// The sport share's link is pointed at a file the server does not have, so downloading it
		// fails.
		restartServerWith("shares.json", new String(Files.readAllBytes(new File(System.getProperty("basedir", "."),
				"stubs/server/data/shares.json").toPath()), StandardCharsets.UTF_8).replace("/files/shares/sport.txt", "/files/shares/gone.txt"));
		// The first opening fills the cache; the second must send the stored checksum with its
		// request.
		shareList(open(13, "网络分享"));
		FragmentsActivity activity = open(13, "网络分享");
		ListView list = shareList(activity);
		List<String> asked = new java.util.ArrayList<>();
		for (String r : server.requests()) {
			if (r.startsWith("POST /zhibo_custom_share.php")) {
				asked.add(r);
			}
		}
		assertEquals(2, asked.size());
		// The second request carries the checksum saved after the first.
		assertTrue(asked.get(1).contains("md5=" + app.getSharedPreferences("sp", 0).getString("spMd5-custom_share.txt", "")));

		click(list, 1);
		activity.findViewById(R.id.csf_down_tv).performClick();
		assertTrue(StandIns.waitFor(() -> "获取数据失败".equals(toastText()), 5000));

		click(list, 0);
		// The first download of the home share adds it and shows a dialog; repeating it must
		// answer that the newest version is already held.
		activity.findViewById(R.id.csf_down_tv).performClick();
		assertTrue(StandIns.waitFor(() -> dialogText() != null, 5000));
		DialogHelper.dismissDialog();
		activity.findViewById(R.id.csf_down_tv).performClick();
		assertTrue(StandIns.waitFor(() -> "直播平台包含该直播源并且是最新版".equals(toastText()), 5000));

		// Dropping the type table and clearing the saved checksums makes the next download attempt
		// run again and fail while saving.
		new com.veldatia.database.DatabaseHelper(app).getWritableDatabase().execSQL("DROP TABLE type");
		app.getSharedPreferences("sp", 0).edit().clear().commit();
		activity.findViewById(R.id.csf_down_tv).performClick();
		assertTrue(StandIns.waitFor(() -> "下载失败".equals(dialogText()), 5000));
	}

	/**
	 * A path relative to the working folder, where the backup tool's files appear in these tests.
	 */
	private static final File BACKUPS = new File("mnt/sdcard/veldatia/backup");

	/**
	 * Depth-first search returning the first view of the given class, with the root itself checked
	 * first.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** "新建备份" and the choice (0 云单, 1 收藏) in its dialog. */
	private static void newBackup(FragmentsActivity activity, int choice) {
		activity.findViewById(R.id.cbf_add_tv).performClick();
		// The choice grid is the first GridView in the latest dialog; the label check confirms
		// position 0 and 1 before clicking.
		android.widget.GridView grid = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.GridView.class);
		assertEquals(choice == 0 ? "云单" : "收藏", ((TextView) find(grid.getAdapter().getView(choice, null, grid), TextView.class)).getText().toString());
		grid.performItemClick(grid.getAdapter().getView(choice, null, grid), choice, choice);
	}

	private static String[] backups() {
		String[] names = BACKUPS.list();
		// Names are sorted so indexes stay the same across calls, whatever order the file system
		// lists them in.
		java.util.Arrays.sort(names);
		return names;
	}

	// J4
	@Test
	public void backupWritesTheCloudListAndTheFavourites() throws Exception {
		YundanDatabase db = new YundanDatabase(app);
		// The channel, its category and its source are written straight into the database, so the
		// cloud list has one entry and the favourites stay empty.
		com.veldatia.bean.ChannelCategory category = new com.veldatia.bean.ChannelCategory();
		category.setCategoryId(0);
		category.setName("央视");
		db.addCategory(category);
		Channel channel = new Channel();
		channel.setName("CCTV-1 综合");
		channel.setChannelId(1);
		channel.setCid(1);
		db.addChannel(channel);
		com.veldatia.bean.StreamSource source = new com.veldatia.bean.StreamSource();
		source.setName("源1");
		source.setUrl("http://x/cctv1");
		source.setChannelId(1);
		db.addSource(source);
		FragmentsActivity activity = open(15, "备份恢复");
		ListView list = (ListView) activity.findViewById(R.id.cbf_lv);
		// With no backups yet, the list's empty view is shown.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cbf_empty).getVisibility());

		newBackup(activity, 1);
		// Backing up the still empty favourites must be refused without writing a file.
		assertTrue(StandIns.waitFor(() -> "云单或者收藏为空，不需备份".equals(toastText()), 5000));
		assertEquals(0, backups().length);

		newBackup(activity, 0);
		assertTrue(StandIns.waitFor(() -> "新建备份成功！！！".equals(dialogText()), 5000));
		assertEquals(1, backups().length);
		// The cloud-list backup is named with four two-digit groups and the .veldatia extension.
		assertTrue(backups()[0].matches("云单备份\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.veldatia"));
		assertEquals(1, list.getAdapter().getCount());
		// The written backup must parse back to the same channel, source URL and category.
		com.veldatia.playback.PlaylistImporter.parse(com.veldatia.playback.StorageUtils.readFile(app, backups()[0]), (channels, categories) -> {
			assertEquals("CCTV-1 综合", channels.get(0).getName());
			assertEquals("http://x/cctv1", channels.get(0).getSources().get(0).getUrl());
			assertEquals("央视", categories.get(0).getName());
		});

		DialogHelper.dismissDialog();
		// Adding one favourite makes the second backup choice valid.
		db.addFavorite(channel);
		newBackup(activity, 1);
		assertTrue(StandIns.waitFor(() -> backups().length == 2, 5000));
		assertTrue(backups()[1].startsWith("收藏备份"));
		assertTrue(StandIns.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
	}

	/**
	 * Builds a channel whose cid equals its channel id, with one source per URL; sources are named
	 * "源1", "源2" and so on, and their sids start at 0.
	 */
	private static Channel channel(String name, int categoryId, int channelId, String... urls) {
		Channel channel = new Channel();
		channel.setName(name);
		channel.setCategoryId(categoryId);
		channel.setChannelId(channelId);
		channel.setCid(channelId);
		for (int i = 0; i < urls.length; i++) {
			com.veldatia.bean.StreamSource source = new com.veldatia.bean.StreamSource();
			source.setName("源" + (i + 1));
			source.setSid(i);
			source.setUrl(urls[i]);
			source.setChannelId(channelId);
			channel.addSource(source);
		}
		return channel;
	}

	/**
	 * The category's index is set equal to its id.
	 */
	private static com.veldatia.bean.ChannelCategory category(int id, String name) {
		com.veldatia.bean.ChannelCategory category = new com.veldatia.bean.ChannelCategory();
		category.setCategoryId(id);
		category.setIndex(id);
		category.setName(name);
		return category;
	}

	/** Picks a backup in the list and presses one of its buttons. */
	private static void onBackup(FragmentsActivity activity, String name, int button) {
		ListView list = (ListView) activity.findViewById(R.id.cbf_lv);
		click(list, position(list, name));
		// Idling lets the work posted by the click run, so the description shows the prompt before
		// a button is pressed.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("请选择操作", ((TextView) activity.findViewById(R.id.cbf_desc)).getText().toString());
		activity.findViewById(button).performClick();
	}

	/**
	 * Looks a cloud channel up by name and gives null when none matches.
	 */
	private Channel cloudChannel(String name) {
		for (Channel c : new YundanDatabase(app).queryChannels()) {
			if (c.getName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	// J5
	@Test
	public void restoreFillsTheCloudListAndTheFavourites() throws Exception {
		YundanDatabase db = new YundanDatabase(app);
		// The cloud list already holds this channel with another URL, so restoring must merge
		// sources into it rather than add a second channel.
		Channel hunan = channel("湖南卫视", 0, 1, "http://x/hunan-a");
		db.addChannel(hunan);
		db.addSource(hunan.getSources().get(0));
		// saveChannels returns whether the backup file was written; the test needs it written
		// before the tool lists the folder.
		assertTrue(ChannelLoader.saveChannels("云单备份01-02-03-04.veldatia",
				java.util.Arrays.asList(channel("湖南卫视", 1, 1, "http://x/hunan-b"), channel("CCTV-1 综合", 2, 2, "http://x/c1", "http://x/c1b")),
				java.util.Arrays.asList(category(1, "卫视"), category(2, "央视"))));
		assertTrue(ChannelLoader.saveChannels("收藏备份01-02-03-05.veldatia",
				java.util.Arrays.asList(channel("浙江卫视", 0, 1, "http://x/zj")), java.util.Arrays.asList(category(0, "全部"))));
		FragmentsActivity activity = open(15, "备份恢复");
		TextView desc = (TextView) activity.findViewById(R.id.cbf_desc);

		onBackup(activity, "云单备份01-02-03-04.veldatia", R.id.cbf_recover_tv);
		assertTrue(StandIns.waitFor(() -> "恢复备份成功！！！".equals(dialogText()), 5000));
		// Both channels in the backup are counted, including the one merged into an existing
		// channel.
		assertEquals("恢复完成，恢复电视台总数：2", desc.getText().toString());
		List<String> names = new java.util.ArrayList<>();
		for (com.veldatia.bean.ChannelCategory c : db.getCategories()) {
			names.add(c.getName());
		}
		assertTrue(names.toString(), names.contains("卫视") && names.contains("央视"));
		assertEquals(2, db.queryChannels().size());
		// The merged channel keeps its old source and gains the one from the backup.
		assertEquals(2, cloudChannel("湖南卫视").getSources().size());
		Channel cctv = cloudChannel("CCTV-1 综合");
		// The restored channel keeps the category id from the backup.
		assertEquals(2, cctv.getCategoryId());
		assertEquals(2, cctv.getSources().size());
		assertEquals("http://x/c1", cctv.getSources().get(0).getUrl());
		DialogHelper.dismissDialog();

		onBackup(activity, "收藏备份01-02-03-05.veldatia", R.id.cbf_recover_tv);
		assertTrue(StandIns.waitFor(() -> "恢复备份成功！！！".equals(dialogText()), 5000));
		List<Channel> favourites = db.loadFavorites(app);
		assertEquals(1, favourites.size());
		assertEquals("浙江卫视", favourites.get(0).getName());
		assertEquals("http://x/zj", favourites.get(0).getSources().get(0).getUrl());
	}

	// J5: nothing chosen, an empty file, a file of neither kind
	@Test
	public void restoreRefusesWhatIsNoBackup() throws Exception {
		// The file name starts with neither backup prefix, so restoring it must be refused.
		assertTrue(ChannelLoader.saveChannels("其他01-02-03-04.veldatia",
				java.util.Arrays.asList(channel("湖南卫视", 0, 1, "http://x/a")), java.util.Arrays.asList(category(0, "全部"))));
		BACKUPS.mkdirs();
		// An empty file with a favourites name must be refused as empty.
		new File(BACKUPS, "收藏备份空.veldatia").createNewFile();
		FragmentsActivity activity = open(15, "备份恢复");
		// Pressing restore with nothing chosen must only give a toast.
		activity.findViewById(R.id.cbf_recover_tv).performClick();
		assertEquals("请选择要恢复的备份", toastText());
		onBackup(activity, "收藏备份空.veldatia", R.id.cbf_recover_tv);
		assertTrue(StandIns.waitFor(() -> "该文件为空".equals(toastText()), 5000));
		onBackup(activity, "其他01-02-03-04.veldatia", R.id.cbf_recover_tv);
		assertTrue(StandIns.waitFor(() -> "您点击的不是云单或者收藏备份".equals(toastText()), 5000));
		// After a refusal the loading indicator must be hidden again.
		assertTrue(StandIns.waitFor(() -> activity.findViewById(R.id.cbf_loading).getVisibility() == View.INVISIBLE, 5000));
		// None of the refusals may write to the favourites or the cloud list.
		assertEquals(0, new YundanDatabase(app).loadFavorites(app).size());
		assertEquals(0, new YundanDatabase(app).queryChannels().size());
	}

	// J6
	@Test
	public void deleteRemovesTheChosenBackup() throws Exception {
		assertTrue(ChannelLoader.saveChannels("云单备份01-02-03-04.veldatia",
				java.util.Arrays.asList(channel("湖南卫视", 0, 1, "http://x/a")), java.util.Arrays.asList(category(0, "全部"))));
		assertTrue(ChannelLoader.saveChannels("收藏备份01-02-03-05.veldatia",
				java.util.Arrays.asList(channel("湖南卫视", 0, 1, "http://x/a")), java.util.Arrays.asList(category(0, "全部"))));
		FragmentsActivity activity = open(15, "备份恢复");
		ListView list = (ListView) activity.findViewById(R.id.cbf_lv);
		// Pressing delete with nothing chosen must leave both backups listed.
		activity.findViewById(R.id.cbf_delete_tv).performClick();
		assertEquals("请选择要删除的备份", toastText());
		assertEquals(2, list.getAdapter().getCount());
		onBackup(activity, "云单备份01-02-03-04.veldatia", R.id.cbf_delete_tv);
		assertEquals("删除的备份成功", toastText());
		assertFalse(new File(BACKUPS, "云单备份01-02-03-04.veldatia").exists());
		// The list is refreshed after the file is removed, so its count is polled.
		assertTrue(StandIns.waitFor(() -> list.getAdapter().getCount() == 1, 2000));
		assertEquals("收藏备份01-02-03-05.veldatia", ((File) list.getAdapter().getItem(0)).getName());
	}

	/**
	 * Collects the text of shown TextViews in depth-first order; views that are neither TextViews
	 * nor ViewGroups add nothing.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new java.util.ArrayList<>();
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
