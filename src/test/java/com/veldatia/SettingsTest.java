/*
 * Drives the settings pages of FragmentsActivity under Robolectric against a local ContentServer
 * that is started fresh for each test. Each test checks what a page leaves behind: the "sp"
 * preferences, YundanDatabase rows, files, toasts and dialogs. The helpers act like a user: open
 * builds a page the way the settings grid does, and click, answer, confirm and pick press rows,
 * dialog buttons and grid cells. After each press they idle the main looper so that posted work
 * has run. Work the pages do in the background is awaited with StandIns.waitFor polling, not
 * asserted at once.
 */
package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.view.DialogHelper;

import server.ContentServer;

/** The settings pages, opened as the main screen's settings grid opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * A new server comes from StandIns.startServer in each setUp; some tests stop it partway
	 * through so that the pages see no answer.
	 */
	private ContentServer server;
	private Application app;
	/**
	 * Opened by the name "sp" in private mode, so the assertions read exactly what the pages
	 * stored under the AppConstants keys.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = StandIns.startServer();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("sp", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() throws Exception {
		// Runs before server.stop, so whatever StandIns.leave winds down still has a server to
		// talk to.
		StandIns.leave();
		server.stop();
	}

	/**
	 * Types below 8 take their title from main_settings_list[type]; 8 and above take it from
	 * settings_yundan[type - 8], so type 9 gets settings_yundan[1]. These are the same extras the
	 * cloud-list menu sends, as its test checks, and setup takes the page through create, start
	 * and resume.
	 */
	private FragmentsActivity open(int type) {
		String title = type < 8 ? app.getResources().getStringArray(R.array.main_settings_list)[type]
				: app.getResources().getStringArray(R.array.settings_yundan)[type - 8];
		Intent intent = new Intent(app, FragmentsActivity.class).putExtra("type", type).putExtra("title", title);
		return StandIns.opened(Robolectric.buildActivity(FragmentsActivity.class, intent)).setup().get();
	}

	private static Fragment page(FragmentsActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.a_fragments_content);
	}

	/**
	 * performItemClick needs the row's child view, and ListView only holds children for visible
	 * rows. The child index is therefore the adapter position minus the first visible position:
	 * position 4 with row 0 at the top is child 4. Idling afterwards runs the toasts and writes
	 * the click posted.
	 */
	private static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null while no toast has been shown, so a test can assert that a step stayed silent;
	 * the text is read from text_toast_tv because the app's toasts use their own layout.
	 */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_toast_tv)).getText().toString();
	}

	private static String text(FragmentsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into the latest AlertDialog's field and presses its OK button. */
	private static void answer(String input) {
		// The latest dialog must be an AlertDialog holding a text field, or the cast or the field
		// lookup fails. The first EditText found depth-first receives the input before the
		// positive button is pressed.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText field = findEdit(dialog.getWindow().getDecorView());
		field.setText(input);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Searches depth-first, children in index order, and returns the first EditText it meets, or
	 * null when the tree has none.
	 */
	private static EditText findEdit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEdit(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses OK on the app's own message dialog. */
	private static void confirm() {
		// Acts on the static DialogHelper.dialog, the app's own message dialog, not on an
		// AlertDialog; a dialog must have been shown earlier in the test, or this holds an old one
		// or null.
		DialogHelper.dialog.findViewById(R.id.dialog_ok).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	// S1
	@Test
	public void softSettingsRowsFlipTheirPreferencesAndTheReadersFollow() throws Exception {
		// Type 3 is the soft settings page with five switch rows; each click flips one stored
		// boolean.
		FragmentsActivity activity = open(3);
		ListView list = (ListView) activity.findViewById(R.id.slf_lv);
		String[] desc = app.getResources().getStringArray(R.array.settings_soft_desc);
		assertEquals(5, list.getCount());
		click(list, 0);
		assertTrue(prefs.getBoolean(AppConstants.prefOnlySelf, false));
		click(list, 1);
		assertTrue(prefs.getBoolean(AppConstants.prefOnlyPlay, false));
		// The restart toast follows the row-1 click.
		assertEquals("重启软件生效", toast());
		click(list, 2);
		assertTrue(prefs.getBoolean(AppConstants.prefGoPlayFirst, false));
		click(list, 3);
		assertTrue(prefs.getBoolean(AppConstants.prefBootPlay, false));
		// The description line shows the text of the row clicked last, here row 3.
		assertEquals(desc[3], text(activity, R.id.slf_desc));
		click(list, 4);
		// Hard decode is read with default true, so a false result proves that the first click
		// stored false rather than leaving the key unset; the second click turns it back on.
		assertFalse(prefs.getBoolean(AppConstants.prefHardDecode, true));
		assertEquals(desc[4], text(activity, R.id.slf_desc));
		click(list, 4);
		assertTrue(prefs.getBoolean(AppConstants.prefHardDecode, false));
		// the row shows its state: reopening reads the stored values back
		FragmentsActivity again = open(3);
		ListView list2 = (ListView) again.findViewById(R.id.slf_lv);
		// A second page built from scratch shows rows 0 and 4 enabled, so the row state is read
		// from the preferences and not carried in the first page's adapter.
		assertTrue(((com.veldatia.bean.Option) list2.getAdapter().getItem(0)).isEnabled());
		assertTrue(((com.veldatia.bean.Option) list2.getAdapter().getItem(4)).isEnabled());
		click(list2, 0);
		assertFalse(prefs.getBoolean(AppConstants.prefOnlySelf, true));
		assertFalse(((com.veldatia.bean.Option) list2.getAdapter().getItem(0)).isEnabled());
	}

	// S1: boot play starts the launcher activity after the device's boot, and only when it is on
	@Test
	public void bootPlayOpensTheAppWhenTheDeviceHasBooted() throws Exception {
		// With boot play off, the boot broadcast queues no activity, and getNextStartedActivity
		// returns null.
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		app.sendBroadcast(boot);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// Row 3 turns boot play on, and the same broadcast then starts the launcher activity.
		click((ListView) open(3).findViewById(R.id.slf_lv), 3);
		app.sendBroadcast(boot);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(VeldaTiaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	// S2
	@Test
	public void fontSizeIsStoredAndScalesTheTextOnTheNextStart() throws Exception {
		// Type 4 is the font size page. Row 2 starts enabled, in line with the default scale of 2
		// used at the read below.
		FragmentsActivity activity = open(4);
		ListView list = (ListView) activity.findViewById(R.id.slf_lv);
		assertTrue(((com.veldatia.bean.Option) list.getAdapter().getItem(2)).isEnabled());
		// Clicking row 4 stores scale 4 and asks for a restart.
		click(list, 4);
		assertEquals(4, prefs.getInt(AppConstants.prefFontSizeScale, 2));
		assertEquals("重启软件生效", toast());
		assertFalse(((com.veldatia.bean.Option) list.getAdapter().getItem(2)).isEnabled());
		// Starting the launcher activity applies the stored scale: with scale 4, textSizeMiddle is
		// 1.5 times the text_middle dimension, so a 20 px dimension gives 30 px.
		StandIns.opened(Robolectric.buildActivity(VeldaTiaActivity.class)).setup();
		float middle = app.getResources().getDimension(R.dimen.text_middle);
		assertEquals(middle * 1.5f, AppConstants.textSizeMiddle, 0.01f);
	}

	/**
	 * Inserts a playlist row with an empty url and password; userAdded is stored as the custom
	 * flag, with 0 for a server platform and 1 for the user's own, as the tests use them. The
	 * insert must succeed.
	 */
	private DataSource platform(String name, String fileName, int userAdded) {
		DataSource source = new DataSource();
		source.setTitle(name);
		source.setFileName(fileName);
		source.setType("normal");
		source.setUrl("");
		source.setCharset("UTF-8");
		source.setPassword("");
		source.setCustomFlag(userAdded);
		assertTrue(new YundanDatabase(app).insertPlaylist(source));
		return source;
	}

	/**
	 * Linear search by file name; a null result is how the tests prove that a row was deleted.
	 */
	private static DataSource row(List<DataSource> rows, String fileName) {
		for (DataSource source : rows) {
			if (fileName.equals(source.getFileName())) {
				return source;
			}
		}
		return null;
	}

	// S3
	@Test
	public void platformsAreRecommendedProtectedRenamedAndDeleted() throws Exception {
		// The page lists these two platforms and then its two fixed rows, the cloud list and the
		// favourites, hence the wait for four rows.
		platform("推荐直播", "veldatia.txt", 0);
		platform("我的平台", "mine.txt", 1);
		// saveFile writes the playlist here, and deleting the platform must remove this file.
		File file = new File("/data/data/com.veldatia/mine.txt");
		assertTrue(com.veldatia.playback.StorageUtils.saveFile(app, "mine.txt", "体育,#genre#\nA,http://a\n", 1));
		assertTrue(file.exists());
		FragmentsActivity activity = open(0);
		ListView list = (ListView) activity.findViewById(R.id.stf_lv);
		assertTrue(StandIns.waitFor(() -> list.getCount() == 4, 5000));
		assertTrue(AppConstants.isReady);
		// a server platform: recommend and password only
		click(list, 0);
		// A server platform offers recommend and password only, so the rename and delete labels
		// are empty.
		assertEquals("", text(activity, R.id.stf_mofify_tv));
		assertEquals("", text(activity, R.id.stf_delete_tv));
		// the user's platform: recommend it
		click(list, 1);
		assertEquals("设置为推荐直播平台", text(activity, R.id.stf_recommend_tv));
		assertEquals("修改名称", text(activity, R.id.stf_mofify_tv));
		activity.findViewById(R.id.stf_recommend_tv).performClick();
		confirm();
		// Recommending stores the file name, and the button label switches to the cancel wording.
		assertEquals("mine.txt", prefs.getString(AppConstants.prefRecommendFileName, ""));
		assertEquals("取消设置为推荐直播平台", text(activity, R.id.stf_recommend_tv));
		// set a password (spaces dropped), then clear it only with the old one
		activity.findViewById(R.id.stf_encrypt_tv).performClick();
		// Spaces are dropped, so "1 2 3" is stored as "123". The wrong old password "12" leaves it
		// in place, and the right one clears it to "".
		answer("1 2 3");
		assertEquals("123", row(new YundanDatabase(app).loadPlaylists(), "mine.txt").getPassword());
		assertEquals("清除密码", text(activity, R.id.stf_encrypt_tv));
		activity.findViewById(R.id.stf_encrypt_tv).performClick();
		answer("12");
		assertEquals("密码错误!", toast());
		assertEquals("123", row(new YundanDatabase(app).loadPlaylists(), "mine.txt").getPassword());
		activity.findViewById(R.id.stf_encrypt_tv).performClick();
		answer("123");
		assertEquals("", row(new YundanDatabase(app).loadPlaylists(), "mine.txt").getPassword());
		assertEquals("加密", text(activity, R.id.stf_encrypt_tv));
		// rename
		activity.findViewById(R.id.stf_mofify_tv).performClick();
		answer("新名字");
		assertEquals("新名字", row(new YundanDatabase(app).loadPlaylists(), "mine.txt").getTitle());
		// delete: the row, its file and the recommendation go
		activity.findViewById(R.id.stf_delete_tv).performClick();
		confirm();
		// After the confirm, the list drops from four rows to three.
		assertTrue(StandIns.waitFor(() -> list.getCount() == 3, 5000));
		assertEquals(null, row(new YundanDatabase(app).loadPlaylists(), "mine.txt"));
		assertFalse(file.exists());
		// The default "x" shows that the key now holds "" rather than being absent.
		assertEquals("", prefs.getString(AppConstants.prefRecommendFileName, "x"));
		assertEquals("删除成功", toast());
	}

	@Test
	public void cloudListAndFavouritesKeepTheirPasswordsInPrefsAndRefuseRenameAndDelete() throws Exception {
		// With no platforms stored, the list has only the two fixed rows: row 0 is the cloud list
		// and row 1 the favourites. Their passwords live in preferences, not in the database, and
		// they refuse rename and delete with one toast.
		FragmentsActivity activity = open(0);
		ListView list = (ListView) activity.findViewById(R.id.stf_lv);
		assertTrue(StandIns.waitFor(() -> list.getCount() == 2, 5000));
		click(list, 0);
		assertEquals("", text(activity, R.id.stf_delete_tv));
		activity.findViewById(R.id.stf_mofify_tv).performClick();
		assertEquals("云单与收藏此操作无效", toast());
		activity.findViewById(R.id.stf_delete_tv).performClick();
		assertEquals("云单与收藏此操作无效", toast());
		activity.findViewById(R.id.stf_encrypt_tv).performClick();
		// A blank answer is refused; "9 9" is stored as "99".
		answer("  ");
		assertEquals("加密失败，密码不能为空!", toast());
		activity.findViewById(R.id.stf_encrypt_tv).performClick();
		answer("9 9");
		assertEquals("99", prefs.getString(AppConstants.prefYundanPassword, ""));
		click(list, 1);
		activity.findViewById(R.id.stf_encrypt_tv).performClick();
		answer("77");
		assertEquals("77", prefs.getString(AppConstants.prefStorePassword, ""));
		activity.findViewById(R.id.stf_encrypt_tv).performClick();
		// " 7 7 " matches the stored "77" once spaces are dropped, so it clears the favourites
		// password. The following check shows that the cloud-list password is kept under its own
		// key.
		answer(" 7 7 ");
		assertEquals("", prefs.getString(AppConstants.prefStorePassword, "x"));
		assertEquals("99", prefs.getString(AppConstants.prefYundanPassword, ""));
	}

	/**
	 * Inserts the first three category_type names with ids 0, 1 and 2; id 0 is the default
	 * category that the page protects.
	 */
	private void seedCategories() {
		java.util.List<com.veldatia.bean.ChannelCategory> list = new java.util.ArrayList<>();
		String[] names = app.getResources().getStringArray(R.array.category_type);
		for (int i = 0; i < 3; i++) {
			com.veldatia.bean.ChannelCategory category = new com.veldatia.bean.ChannelCategory();
			category.setCategoryId(i);
			category.setName(names[i]);
			list.add(category);
		}
		assertTrue(new YundanDatabase(app).insertCategories(list));
	}

	/** A cloud-list channel numbered cid (channelId = cid) with one source per url. */
	private void cloudChannel(int cid, String name, int categoryId, String... urls) {
		// The cid and channelId get the same value. Each url becomes a source named after the
		// channel, "源" and its 1-based index, and is linked by cid: the second url of "丙 台"
		// becomes "丙 台源2".
		com.veldatia.bean.Channel channel = new com.veldatia.bean.Channel();
		channel.setCid(cid);
		channel.setChannelId(cid);
		channel.setCategoryId(categoryId);
		channel.setName(name);
		YundanDatabase db = new YundanDatabase(app);
		db.addChannel(channel);
		for (int i = 0; i < urls.length; i++) {
			assertTrue(db.addSource(new com.veldatia.bean.StreamSource(urls[i], name + "源" + (i + 1), cid)));
		}
	}

	/**
	 * Matches names exactly, so "丙 台" with its space and "丙台" are different channels here.
	 */
	private static com.veldatia.bean.Channel channel(List<com.veldatia.bean.Channel> channels, String name) {
		for (com.veldatia.bean.Channel channel : channels) {
			if (name.equals(channel.getName())) {
				return channel;
			}
		}
		return null;
	}

	/** Clicks position in the grid of the latest plain dialog (number, category, channel pickers). */
	private static void pick(int position) {
		// Passes a null view, so only the position and id reach the grid's item listener.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		android.widget.GridView grid = findGrid(dialog.getWindow().getDecorView());
		grid.performItemClick(null, position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * The same depth-first search as findEdit, for the first GridView.
	 */
	private static android.widget.GridView findGrid(View view) {
		if (view instanceof android.widget.GridView) {
			return (android.widget.GridView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.widget.GridView found = findGrid(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// S4
	@Test
	public void cloudListMenuOpensItsThreeEditors() throws Exception {
		// Rows 0 to 2 each start FragmentsActivity with type 8 + i and title settings_yundan[i];
		// getNextStartedActivity takes the intents off in order.
		FragmentsActivity activity = open(1);
		ListView list = (ListView) activity.findViewById(R.id.smf_lv);
		String[] titles = app.getResources().getStringArray(R.array.settings_yundan);
		for (int i = 0; i < 3; i++) {
			click(list, i);
			Intent next = shadowOf(app).getNextStartedActivity();
			assertEquals(FragmentsActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(8 + i, next.getIntExtra("type", -1));
			assertEquals(titles[i], next.getStringExtra("title"));
		}
	}

	// S5
	@Test
	public void cloudListCategoriesAreAddedRenamedAndDeleted() throws Exception {
		// A blank name is refused. "体育 频道" is stored without its space as row 3 with id 3, one
		// above the seeded ids 0 to 2; it is then renamed and deleted, leaving three.
		seedCategories();
		FragmentsActivity activity = open(8);
		ListView list = (ListView) activity.findViewById(R.id.sycf_lv);
		assertTrue(StandIns.waitFor(() -> list.getCount() == 3, 5000));
		activity.findViewById(R.id.sycf_add_tv).performClick();
		answer(" ");
		assertEquals("分类名称不能为空", toast());
		activity.findViewById(R.id.sycf_add_tv).performClick();
		answer("体育 频道");
		assertEquals("添加成功", toast());
		assertEquals(4, list.getCount());
		List<com.veldatia.bean.ChannelCategory> rows = new YundanDatabase(app).getCategories();
		assertEquals("体育频道", rows.get(3).getName());
		assertEquals(3, rows.get(3).getCategoryId());
		click(list, 3);
		assertEquals("修改分类名称", text(activity, R.id.sycf_mofify_tv));
		activity.findViewById(R.id.sycf_mofify_tv).performClick();
		answer("球类");
		assertEquals("球类", new YundanDatabase(app).getCategories().get(3).getName());
		activity.findViewById(R.id.sycf_delete_tv).performClick();
		confirm();
		assertTrue(StandIns.waitFor(() -> list.getCount() == 3, 5000));
		assertEquals("删除成功", toast());
		assertEquals(3, new YundanDatabase(app).getCategories().size());
	}

	@Test
	public void theAllCategoryRefusesRenameAndDelete() throws Exception {
		// Row 0 holds the id-0 default category, and both rename and delete are refused with their
		// own toasts.
		seedCategories();
		FragmentsActivity activity = open(8);
		ListView list = (ListView) activity.findViewById(R.id.sycf_lv);
		assertTrue(StandIns.waitFor(() -> list.getCount() == 3, 5000));
		click(list, 0);
		activity.findViewById(R.id.sycf_mofify_tv).performClick();
		assertEquals("默认分类无法修改", toast());
		activity.findViewById(R.id.sycf_delete_tv).performClick();
		assertEquals("默认分类无法删除", toast());
		assertEquals(3, new YundanDatabase(app).getCategories().size());
	}

	// S6
	@Test
	public void cloudListChannelsAreRenumberedRecategorisedRenamedAndDeleted() throws Exception {
		// Grid cells are zero-based, so pick(2) gives 甲 number 3. The others move up, 乙 from 2 to
		// 1 and 丙 from 3 to 2, and the list follows the new order, putting 乙 in row 0.
		seedCategories();
		cloudChannel(1, "甲台", 1, "http://x/a1");
		cloudChannel(2, "乙台", 1, "http://x/b1");
		cloudChannel(3, "丙 台", 1, "http://x/c1", "http://x/c2");
		FragmentsActivity activity = open(9);
		ListView list = (ListView) activity.findViewById(R.id.sychf_lv);
		assertTrue(StandIns.waitFor(() -> list.getCount() == 3, 5000));
		// number: 甲 from 1 to 3, the others move up
		click(list, 0);
		assertEquals("修改频道号", text(activity, R.id.sychf_sort_tv));
		activity.findViewById(R.id.sychf_sort_tv).performClick();
		pick(2);
		assertTrue(StandIns.waitFor(() -> "修改频道号成功".equals(toast()), 5000));
		List<com.veldatia.bean.Channel> rows = new YundanDatabase(app).getChannels();
		assertEquals(3, channel(rows, "甲台").getCid());
		assertEquals(1, channel(rows, "乙台").getCid());
		assertEquals(2, channel(rows, "丙 台").getCid());
		// category of 乙 (now row 0)
		click(list, 0);
		activity.findViewById(R.id.sychf_category_tv).performClick();
		// pick(2) here sets category id 2 on 乙.
		pick(2);
		assertTrue(StandIns.waitFor(() -> channel(new YundanDatabase(app).getChannels(), "乙台").getCategoryId() == 2, 5000));
		// name: empty and taken (spaces aside) are refused
		activity.findViewById(R.id.sychf_mofify_tv).performClick();
		// An empty name is refused. "丙台" clashes with "丙 台" because spaces are dropped before the
		// names are compared. "丁 台" is then stored as "丁台".
		answer("");
		assertTrue(StandIns.waitFor(() -> "频道名称不能为空".equals(toast()), 5000));
		activity.findViewById(R.id.sychf_mofify_tv).performClick();
		answer("丙台");
		assertTrue(StandIns.waitFor(() -> "修改失败，已经含有同名的频道名称".equals(toast()), 5000));
		activity.findViewById(R.id.sychf_mofify_tv).performClick();
		answer("丁 台");
		assertTrue(StandIns.waitFor(() -> channel(new YundanDatabase(app).getChannels(), "丁台") != null, 5000));
		// delete 丙 (row 1) with its two sources
		click(list, 1);
		activity.findViewById(R.id.sychf_delete_tv).performClick();
		confirm();
		assertTrue(StandIns.waitFor(() -> list.getCount() == 2, 5000));
		assertEquals(null, channel(new YundanDatabase(app).queryChannels(), "丙 台"));
		assertFalse(new YundanDatabase(app).hasSubscription("http://x/c2"));
		assertEquals(2, channel(new YundanDatabase(app).getChannels(), "甲台").getCid());
	}

	// S7: the tester names the channel at the cursor
	@Test
	public void theSourceTesterNamesTheChannelAtTheCursor() throws Exception {
		// setSelection only moves the cursor, with no click, yet the source column follows 乙台.
		// Test-playing its source names 乙台 in the state line; the failure message shows the actual
		// state text.
		cloudChannel(1, "甲台", 0, "http://x/a1");
		cloudChannel(2, "乙台", 0, server.url() + "/files/streams/live.mp4");
		FragmentsActivity activity = open(10);
		ListView channels = (ListView) activity.findViewById(R.id.sysf_channel);
		ListView sources = (ListView) activity.findViewById(R.id.sysf_source);
		assertTrue(StandIns.waitFor(() -> channels.getCount() == 2, 5000));
		channels.setSelection(1);
		assertTrue(StandIns.waitFor(() -> ((com.veldatia.bean.StreamSource) sources.getAdapter().getItem(0)).getName().equals("乙台源1"), 3000));
		click(sources, 0);
		assertTrue(text(activity, R.id.sysf_test_state_tv), StandIns.waitFor(() -> text(activity, R.id.sysf_test_state_tv).startsWith("乙台"), 3000));
	}

	// S7
	@Test
	public void cloudListSourcesAreTestPlayedMovedRenamedAndDeleted() throws Exception {
		// 甲台 holds one source the server answers and one it does not.
		String good = server.url() + "/files/streams/live.mp4";
		String bad = server.url() + "/files/streams/missing.mp4";
		cloudChannel(1, "甲台", 0, good, bad);
		cloudChannel(2, "乙台", 0, "http://x/b1");
		FragmentsActivity activity = open(10);
		ListView channels = (ListView) activity.findViewById(R.id.sysf_channel);
		ListView sources = (ListView) activity.findViewById(R.id.sysf_source);
		assertTrue(StandIns.waitFor(() -> channels.getCount() == 2 && sources.getCount() == 2, 5000));
		// test-play: a good source is valid, a bad one is tried five times, then invalid
		click(sources, 0);
		assertEquals("测试直播源", text(activity, R.id.sysf_add_tv));
		assertTrue(StandIns.waitFor(() -> text(activity, R.id.sysf_test_state_tv).endsWith("有效源"), 5000));
		// The `&& false` makes the first half always false, so the poll keeps going and records
		// every distinct state text until the text ends with the invalid wording. The set then
		// shows attempts 1 and 5, and the server counts exactly five requests for the missing
		// file.
		java.util.Set<String> seen = new java.util.LinkedHashSet<>();
		click(sources, 1);
		assertTrue(StandIns.waitFor(() -> seen.add(text(activity, R.id.sysf_test_state_tv)) && false
				|| text(activity, R.id.sysf_test_state_tv).endsWith("无效源"), 15000));
		assertTrue(seen.toString(), seen.contains("甲台第1次连接") && seen.contains("甲台第5次连接"));
		assertTrue(server.requests().stream().filter(r -> r.contains("missing.mp4")).count() == 5);
		// rename the second source
		activity.findViewById(R.id.sysf_mofify_name_tv).performClick();
		answer("备 用");
		assertTrue(StandIns.waitFor(() -> "修改成功".equals(toast()) || "操作成功".equals(toast()), 5000));
		assertEquals("备用", channel(new YundanDatabase(app).queryChannels(), "甲台").getSources().get(1).getName());
		// move it to 乙台; 甲台 keeps its other source
		activity.findViewById(R.id.sysf_mofify_channel_tv).performClick();
		// pick(1) moves the source to the second channel, 乙台, which then has two sources.
		pick(1);
		assertTrue(StandIns.waitFor(() -> channel(new YundanDatabase(app).queryChannels(), "乙台").getSources().size() == 2, 5000));
		// move the last source of 甲台 too: the empty channel goes
		click(sources, 0);
		assertTrue(StandIns.waitFor(() -> text(activity, R.id.sysf_test_state_tv).endsWith("有效源"), 5000));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		activity.findViewById(R.id.sysf_mofify_channel_tv).performClick();
		pick(1);
		assertTrue(StandIns.waitFor(() -> channels.getCount() == 1, 5000));
		assertEquals(null, channel(new YundanDatabase(app).queryChannels(), "甲台"));
		assertEquals(3, sources.getCount());
		// delete a source of 乙台
		String first = ((com.veldatia.bean.StreamSource) sources.getAdapter().getItem(0)).getUrl();
		click(sources, 0);
		// the click test-plays it: let the player settle before deleting (see the report)
		assertTrue(StandIns.waitFor(() -> text(activity, R.id.sysf_test_state_tv).endsWith("有效源"), 5000));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		activity.findViewById(R.id.sysf_delete_tv).performClick();
		confirm();
		assertTrue(StandIns.waitFor(() -> sources.getCount() == 2, 5000));
		assertFalse(new YundanDatabase(app).hasSubscription(first));
		assertEquals(2, channel(new YundanDatabase(app).queryChannels(), "乙台").getSources().size());
	}

	// S8
	@Test
	public void favouritesAreListedAndDeletedAfterConfirmation() throws Exception {
		// Two favourites, each with a single source; cancel keeps both, and confirm removes row 0.
		for (String name : new String[] { "收藏一台", "收藏二台" }) {
			com.veldatia.bean.Channel channel = new com.veldatia.bean.Channel();
			channel.setName(name);
			channel.setSources(new java.util.ArrayList<>(java.util.Arrays.asList(
					new com.veldatia.bean.StreamSource("http://x/" + name, name, 0))));
			assertTrue(new YundanDatabase(app).addFavorite(channel));
		}
		FragmentsActivity activity = open(2);
		ListView list = (ListView) activity.findViewById(R.id.ssf_lv);
		assertTrue(StandIns.waitFor(() -> list.getCount() == 2, 5000));
		click(list, 0);
		assertEquals("删除", text(activity, R.id.ssf_delete_tv));
		activity.findViewById(R.id.ssf_delete_tv).performClick();
		DialogHelper.dialog.findViewById(R.id.dialog_cancle).performClick();
		assertEquals(2, new YundanDatabase(app).loadFavorites(app).size());
		activity.findViewById(R.id.ssf_delete_tv).performClick();
		confirm();
		assertTrue(StandIns.waitFor(() -> list.getCount() == 1, 5000));
		assertEquals("删除成功", toast());
		assertEquals("收藏二台", new YundanDatabase(app).loadFavorites(app).get(0).getName());
		click(list, 0);
		activity.findViewById(R.id.ssf_delete_tv).performClick();
		confirm();
		// Deleting the last favourite shows the list's empty view and its message.
		assertTrue(StandIns.waitFor(() -> list.getCount() == 0, 5000));
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
		assertTrue(((TextView) list.getEmptyView()).getText().toString().startsWith("您的收藏列表为空"));
	}

	// S9
	@Test
	public void backgroundIsDownloadedScaledAppliedAndClearedAndTheListIsCached() throws Exception {
		StandIns.opened(Robolectric.buildActivity(VeldaTiaActivity.class)).setup();
		FragmentsActivity activity = open(6);
		android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.s_bf_type);
		assertTrue(StandIns.waitFor(() -> grid.getAdapter() != null && grid.getCount() == 2, 5000));
		// Fetching the list caches it as bg.xml, and the later page is filled from that cache
		// after the server stops.
		assertTrue(new File("/data/data/com.veldatia/bg.xml").exists());
		String url = server.url() + "/files/bg/blue.png";
		// Picking item 0 downloads blue.png, stores its URL, puts a 1280 by 720 bitmap on the page
		// root and saves the file under its name.
		click(grid, 0);
		assertTrue(StandIns.waitFor(() -> url.equals(prefs.getString(AppConstants.prefBackground, "")), 5000));
		assertTrue(server.requests().contains("GET /files/bg/blue.png"));
		android.graphics.drawable.Drawable shown = activity.findViewById(R.id.a_fragments_root).getBackground();
		assertTrue(shown instanceof android.graphics.drawable.BitmapDrawable);
		android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) shown).getBitmap();
		assertEquals(1280, bitmap.getWidth());
		assertEquals(720, bitmap.getHeight());
		assertTrue(StandIns.waitFor(() -> com.veldatia.playback.StorageUtils.hasBackgroundFile("blue.png"), 5000));
		// a later screen shows it, and the list comes from the cache when the server has no answer
		server.stop();
		FragmentsActivity later = open(6);
		assertTrue(later.findViewById(R.id.a_fragments_root).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
		android.widget.GridView grid2 = (android.widget.GridView) later.findViewById(R.id.s_bf_type);
		assertTrue(StandIns.waitFor(() -> grid2.getAdapter() != null && grid2.getCount() == 2, 8000));
		// clicking the current one clears it
		click(grid2, 0);
		assertEquals("", prefs.getString(AppConstants.prefBackground, "x"));
		assertFalse(later.findViewById(R.id.a_fragments_root).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
	}

	@Test
	public void aBackgroundFolderThatCannotBeMadeLeavesTheDefaultAndStillDownloads() throws Exception {
		// A plain file where the bg folder would go means the folder cannot be made. The cached
		// drawable is nulled while the preference still names blue.png, and the page opens on the
		// default background. Picking green.png still downloads and applies it.
		new File("mnt/sdcard/veldatia").mkdirs();
		assertTrue(new File("mnt/sdcard/veldatia/bg").createNewFile());
		AppConstants.background = null;
		prefs.edit().putString(AppConstants.prefBackground, server.url() + "/files/bg/blue.png").commit();
		FragmentsActivity activity = open(6);
		assertFalse(activity.findViewById(R.id.a_fragments_root).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
		android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.s_bf_type);
		assertTrue(StandIns.waitFor(() -> grid.getAdapter() != null && grid.getCount() == 2, 5000));
		click(grid, 1);
		assertTrue(StandIns.waitFor(() -> (server.url() + "/files/bg/green.png").equals(prefs.getString(AppConstants.prefBackground, "")), 5000));
		assertTrue(activity.findViewById(R.id.a_fragments_root).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
	}

	/**
	 * Counts the recorded requests that start with the given prefix.
	 */
	private static long count(ContentServer server, String request) {
		return server.requests().stream().filter(r -> r.startsWith(request)).count();
	}

	// S10
	@Test
	public void updatePageAsksQuietlyAndTheButtonAsksAgainAndOffersTheNewerVersion() throws Exception {
		FragmentsActivity activity = open(5);
		ListView list = (ListView) activity.findViewById(R.id.smf_lv);
		// The first two rows end with the version code 1 and the name 1.0.
		assertTrue(list.getAdapter().getItem(0).toString().endsWith("1"));
		assertTrue(list.getAdapter().getItem(1).toString().endsWith("1.0"));
		// Opening the page checks once on its own and shows an AlertDialog; reset clears it, so
		// the next wait only succeeds on a new dialog from the button.
		assertTrue(StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
		assertEquals(1, count(server, "GET /update/version"));
		ShadowDialog.reset();
		assertEquals("检查更新", text(activity, R.id.smf_submit_tv));
		activity.findViewById(R.id.smf_submit_tv).performClick();
		assertEquals("正在后台检测更新", toast());
		assertTrue(StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
		assertEquals(2, count(server, "GET /update/version"));
		assertEquals("发现新版本", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void updateSaysNewestOnlyWhenAskedAndTellsWhenThereIsNoAnswer() throws Exception {
		// A second server answers version 1. UmengUpdateAgent.serverUrl is static and is pointed
		// at it.
		File data = java.nio.file.Files.createTempDirectory("veldatia-update").toFile();
		java.nio.file.Files.write(new File(data, "version.txt").toPath(), "1".getBytes());
		ContentServer same = ContentServer.start(data);
		try {
			com.umeng.update.UmengUpdateAgent.serverUrl = same.url();
			FragmentsActivity activity = open(5);
			assertTrue(StandIns.waitFor(() -> count(same, "GET /update/version") == 1, 5000));
			// Serves as a fixed 300 ms wait; its result is ignored, and no toast may appear from
			// the quiet check.
			StandIns.waitFor(() -> false, 300);
			assertEquals(null, toast());
			activity.findViewById(R.id.smf_submit_tv).performClick();
			assertTrue(StandIns.waitFor(() -> "哎呦，不错哦！已经是最新版了！".equals(toast()), 5000));
			assertEquals(null, ShadowDialog.getLatestDialog());
		} finally {
			same.stop();
		}
		// the server gone: no answer
		FragmentsActivity activity = open(5);
		assertTrue(StandIns.waitFor(() -> "55555，连接超时了".equals(toast()), 5000));
	}

	// S11
	@Test
	public void morePageShowsItsTextsAndSendsFeedbackAndListsTheReplies() throws Exception {
		// Nulled so that the wait for a shown dialog below can only be met by the one the feedback
		// submit opens.
		DialogHelper.dialog = null;
		FragmentsActivity activity = open(7);
		ListView list = (ListView) activity.findViewById(R.id.smf_lv);
		assertEquals(com.veldatia.playback.StorageUtils.readRawResource(app, R.raw.about_msg), text(activity, R.id.smf_desc));
		assertTrue(StandIns.waitFor(() -> count(server, "GET /feedback/replies") == 1, 5000));
		// Indexed by row; row 1 has 0 because it shows the server's replies rather than a raw
		// text. The loop ends back on row 0.
		int[] raws = { R.raw.about_msg, 0, R.raw.disclaimer_msg, R.raw.help_msg, R.raw.feedback_msg };
		for (int i : new int[] { 2, 3, 4, 0 }) {
			click(list, i);
			assertEquals(com.veldatia.playback.StorageUtils.readRawResource(app, raws[i]), text(activity, R.id.smf_desc));
		}
		// the developer's reply, once the page has it from the server
		assertTrue(StandIns.waitFor(() -> {
			// Clicks inside the poll, so each try redraws row 1 until the replies have arrived.
			click(list, 1);
			return text(activity, R.id.smf_desc).contains("感谢您的反馈，播放卡顿的问题已在新版本中修复。");
		}, 5000));
		assertEquals("提交反馈", text(activity, R.id.smf_submit_tv));
		EditText input = (EditText) activity.findViewById(R.id.smf_feed_back);
		assertEquals(View.VISIBLE, input.getVisibility());
		// Blank input is refused without a POST. The trimmed text is posted URL-encoded, and the
		// field is cleared.
		input.setText("   ");
		activity.findViewById(R.id.smf_submit_tv).performClick();
		assertEquals("请在输入框中输入你要反馈的信息", toast());
		assertEquals(0, count(server, "POST /feedback/reply"));
		input.setText(" 画面有点卡 ");
		activity.findViewById(R.id.smf_submit_tv).performClick();
		assertTrue(StandIns.waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 5000));
		assertTrue(((TextView) DialogHelper.dialog.findViewById(R.id.dialog_msg)).getText().toString().startsWith("反馈信息已提交"));
		assertEquals("", input.getText().toString());
		String posted = server.requests().stream().filter(r -> r.startsWith("POST /feedback/reply")).findFirst().get();
		assertTrue(posted, posted.contains(java.net.URLEncoder.encode("画面有点卡", "UTF-8")));
	}

	// S1 and S3: the main screen, paused while the settings change, follows "only self" and the recommendation
	@Test
	public void mainScreenFollowsOnlySelfAndTheRecommendation() throws Exception {
		platform("推荐直播", "veldatia.txt", 0);
		platform("我的平台", "mine.txt", 1);
		assertTrue(com.veldatia.playback.StorageUtils.saveFile(app, "mine.txt", "体育,#genre#\nA,http://a\n", 1));
		// Both flags are set before MainActivity is built, and the grid then fills with the two
		// stored platforms and the two fixed rows.
		AppConstants.isFirstRun = false;
		AppConstants.isReady = false;
		org.robolectric.android.controller.ActivityController<MainActivity> controller = StandIns.opened(Robolectric.buildActivity(MainActivity.class)).setup();
		MainActivity main = controller.get();
		main.showTab(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.widget.GridView all = (android.widget.GridView) main.findViewById(R.id.m_tf_type);
		assertTrue(StandIns.waitFor(() -> all.getAdapter() != null && all.getCount() == 4, 5000));
		// The main screen is paused while only-self is turned on and mine.txt is recommended. On
		// resume it reloads: three rows, with mine.txt first, on both tabs.
		controller.pause();
		ListView soft = (ListView) open(3).findViewById(R.id.slf_lv);
		click(soft, 0);
		FragmentsActivity platforms = open(0);
		ListView list = (ListView) platforms.findViewById(R.id.stf_lv);
		assertTrue(StandIns.waitFor(() -> list.getCount() == 4, 5000));
		click(list, 1);
		platforms.findViewById(R.id.stf_recommend_tv).performClick();
		confirm();
		controller.resume();
		assertTrue(StandIns.waitFor(() -> all.getCount() == 3, 5000));
		assertEquals("mine.txt", ((DataSource) all.getAdapter().getItem(0)).getFileName());
		main.showTab(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView live = (ListView) main.findViewById(R.id.m_yf_type);
		assertTrue(StandIns.waitFor(() -> live.getAdapter() != null && live.getCount() == 3, 5000));
		assertEquals("mine.txt", ((DataSource) live.getAdapter().getItem(0)).getFileName());
	}
}
