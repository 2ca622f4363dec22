/*
 * Runs the app's start-up and main screen under Robolectric against a local ContentServer that is
 * started before each test and stopped after it. Every test reaches the main screen through
 * main(), which runs the start-up activity until it finishes, takes the MainActivity intent it
 * started and builds that activity from it. Small helpers then read adapter texts, click items,
 * press keys and take the next started activity. The tests check the fragment in the content
 * container, the server's request log and the extras of each intent that a click starts.
 * StandIns.waitFor is given a condition and a limit in milliseconds, and its result is asserted
 * wherever the condition must come true.
 */
package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.fragment.MCustomFragment;
import com.veldatia.fragment.MHuiboFragment;
import com.veldatia.fragment.MSettingsFragment;
import com.veldatia.fragment.MTypeListFragment;
import com.veldatia.fragment.MVeldaTiaFragment;
import com.veldatia.loader.AppConstants;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Fresh for each test; tests read its url() to build links and its requests() log to see what
	 * the app asked for.
	 */
	private ContentServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The server runs before any activity is built, so the requests made during start-up are
		// recorded.
		server = StandIns.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		StandIns.leave();
		server.stop();
	}

	/** Start-up (which stores the platform list), then the main screen it opens. */
	private MainActivity main() throws Exception {
		// The start-up activity must finish within 10 s, and only then is the intent it started
		// read.
		VeldaTiaActivity start = StandIns.opened(Robolectric.buildActivity(VeldaTiaActivity.class)).setup().get();
		assertTrue(StandIns.waitFor(start::isFinishing, 10000));
		// getNextStartedActivity removes the intent it returns; that same intent, with its extras,
		// builds the main screen.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return StandIns.opened(Robolectric.buildActivity(MainActivity.class, intent)).setup().get();
	}

	/**
	 * Whatever fragment currently fills a_main_content, which the tab bar replaces as it moves.
	 */
	private static Fragment page(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.a_main_content);
	}

	/**
	 * Sends a down and up pair straight to the view, then waits 100 ms on a condition that never
	 * holds, so that posted work can run; the wait's result is ignored.
	 */
	private static void press(View view, int code) throws InterruptedException {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		StandIns.waitFor(() -> false, 100);
	}

	/** The texts of the adapter's items, as its views show them. */
	private static List<String> items(AdapterView<?> list) {
		// Views are built fresh (no convertView), so the texts follow the adapter's data and not
		// the recycled rows on screen; a null adapter gives an empty list.
		List<String> texts = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			texts.add(text(adapter.getView(i, null, list)));
		}
		return texts;
	}

	/**
	 * Depth-first concatenation of every TextView under v, with no separator: a row holding "2"
	 * and "CCTV" gives "2CCTV". Views that are neither a TextView nor a ViewGroup, such as an
	 * ImageView, add nothing.
	 */
	private static String text(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(text(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * Builds a fresh view for the position and passes the adapter's item id, so the list's
	 * item-click listener fires as it would for a tap; whether it handled the click is not
	 * checked.
	 */
	private static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/**
	 * The one-slot array lets the lambda keep the intent it took. Each call consumes one started
	 * intent and fails if none arrives within 5 s or if it targets another class.
	 */
	private Intent started(Class<?> type) throws InterruptedException {
		Intent[] next = new Intent[1];
		assertTrue(StandIns.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/**
	 * Null when no toast was shown; otherwise the latest toast's view, flattened by text().
	 */
	private static String lastToast() {
		return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView());
	}

	@Test
	public void tabBarSwitchesAmongTheFivePagesAndTheClockAndUpdateNoticeShow() throws Exception {
		MainActivity activity = main();
		View menu = activity.findViewById(R.id.a_main_menu);
		assertTrue(menu.hasFocus());
		assertTrue(page(activity) instanceof MVeldaTiaFragment);
		// Five right presses for five entries: the last two both expect MSettingsFragment, so
		// pressing right on the last tab stays there.
		Class<?>[] pages = { MTypeListFragment.class, MHuiboFragment.class, MCustomFragment.class, MSettingsFragment.class,
				MSettingsFragment.class };
		for (Class<?> expected : pages) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
			StandIns.waitFor(() -> false, 100);
			assertEquals(expected, page(activity).getClass());
		}
		// Only a key-down is sent here, yet the page must change, so switching happens on the down
		// event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		StandIns.waitFor(() -> false, 100);
		assertEquals(MCustomFragment.class, page(activity).getClass());
		// The clock: month/day and time, as the ticker writes it.
		assertTrue(StandIns.waitFor(() -> activity.infoView.getText().toString().matches("\\d\\d/\\d\\d  \\d\\d:\\d\\d"), 3000));
		// The update stand-in reports version 2 (version.txt) against the app's 1.
		assertTrue(StandIns.waitFor(() -> activity.updateNoticeView.getVisibility() == View.VISIBLE, 5000));
		assertEquals("发现软件更新，请到设置中更新软件", activity.updateNoticeView.getText().toString());
		// The update check must actually have reached the server's version path.
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /update/version")));
		// keys in quick succession share the tab bar's one render thread
		assertTrue(StandIns.waitFor(() -> renderThreads(menu) == 0, 3000));
		// Four key-downs, left, right, left, right, go to the menu with no pause between them; the
		// count of exactly 1 afterwards means they all share one thread. Waiting for 0 first
		// clears threads left over from the earlier presses.
		for (int i = 0; i < 4; i++) {
			menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, i % 2 == 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		assertEquals(1, renderThreads(menu));
	}

	/**
	 * Counts live threads whose class is named MenuRenderThread and whose menuView field, read by
	 * reflection, is this very view, so threads for other views are ignored.
	 */
	private static long renderThreads(View menu) {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive()
				&& t.getClass().getSimpleName().equals("MenuRenderThread")
				&& org.robolectric.util.ReflectionHelpers.getField(t, "menuView") == menu).count();
	}

	@Test
	public void updateNoticeStaysHiddenWithoutAnAnswer() throws Exception {
		// Nothing answers on port 1 of the loopback address; the value is set before main() so the
		// update check run at start-up uses it, and after 1.5 s the notice must still be GONE.
		UmengUpdateAgent.serverUrl = "http://127.0.0.1:1";
		MainActivity activity = main();
		StandIns.waitFor(() -> false, 1500);
		assertEquals(View.GONE, activity.updateNoticeView.getVisibility());
	}

	@Test
	public void livePageLoadsAPlatformFiltersByCategoryAndOpensPlay() throws Exception {
		MainActivity activity = main();
		MVeldaTiaFragment live = (MVeldaTiaFragment) page(activity);
		AbsListView platforms = (AbsListView) live.getView().findViewById(R.id.m_yf_type);
		AbsListView categories = (AbsListView) live.getView().findViewById(R.id.m_yf_category);
		AbsListView channels = (AbsListView) live.getView().findViewById(R.id.m_yf_channel);
		// A filled channel grid is the sign that the page has loaded; the platform and category
		// counts are checked only after it.
		assertTrue(StandIns.waitFor(() -> items(channels).size() > 0, 5000));
		assertEquals(3, items(platforms).size());
		assertTrue(items(platforms).get(0).contains("推荐直播"));
		assertTrue(items(platforms).get(1).contains("云单"));
		assertTrue(items(platforms).get(2).contains("收藏"));
		// The recommended platform: its categories; the first filters the grid.
		assertEquals(2, items(categories).size());
		assertTrue(items(categories).get(0).contains("央视频道"));
		assertEquals(2, items(channels).size());
		// Setting the selection, with no click, must refilter the grid: the second category holds
		// three channels.
		categories.setSelection(1);
		assertTrue(StandIns.waitFor(() -> items(channels).size() == 3, 3000));
		assertTrue(items(channels).get(0).contains("湖南卫视"));
		// The PlayActivity intent carries the platform under "type" and both indexes, here
		// category 1 and channel 1.
		click(channels, 1);
		Intent play = started(PlayActivity.class);
		assertEquals("veldatia.txt", ((DataSource) play.getSerializableExtra("type")).getFileName());
		assertEquals(1, play.getIntExtra("categorySelect", -1));
		assertEquals(1, play.getIntExtra("channelSelect", -1));
		// Another platform: the cloud list (its categories from the database).
		YundanDatabase cloud = new YundanDatabase(app);
		// Two channels with one source each go into the cloud database; only the first gets an
		// icon URL on the server, while the second, with null, must keep the default logo.
		for (int i = 1; i <= 2; i++) {
			com.veldatia.bean.Channel channel = new com.veldatia.bean.Channel();
			channel.setCid(i);
			channel.setChannelId(i);
			channel.setName("云" + i);
			channel.setIconUrl(i == 1 ? server.url() + "/files/icons/cctv.png" : null);
			cloud.addChannel(channel);
			assertTrue(cloud.addSource(new com.veldatia.bean.StreamSource("http://x/" + i, "源1", i)));
		}
		// The cloud platform takes its categories from the database, and six are expected.
		click(platforms, 1);
		assertTrue(StandIns.waitFor(() -> items(categories).size() == 6, 3000));
		assertTrue(items(categories).get(0).contains("全部"));
		// a row recycled for a channel without an icon shows the default logo, not the icon it had
		assertTrue(StandIns.waitFor(() -> items(channels).size() == 2, 3000));
		// The row built for channel 0 starts with the default logo and must change once its icon
		// arrives; the default bitmap is taken from a fresh row for channel 1, and both
		// comparisons are by identity.
		View row = channels.getAdapter().getView(0, null, channels);
		android.graphics.Bitmap standard = logo(channels.getAdapter().getView(1, null, channels));
		assertTrue(StandIns.waitFor(() -> logo(row) != standard, 5000));
		// Passing the row as convertView for position 1 recycles it; after 500 ms it must show the
		// default bitmap again, so a late icon load for position 0 must not land on it.
		channels.getAdapter().getView(1, row, channels);
		StandIns.waitFor(() -> false, 500);
		assertTrue(logo(row) == standard);
	}

	private static android.graphics.Bitmap logo(View row) {
		// Throws ClassCastException, failing the test, if the drawable is not a BitmapDrawable.
		return ((android.graphics.drawable.BitmapDrawable) ((ImageView) row.findViewById(R.id.myfci_iv)).getDrawable()).getBitmap();
	}

	@Test
	public void aLockedPlatformOpensOnlyWithItsPassword() throws Exception {
		YundanDatabase database = new YundanDatabase(app);
		// main() runs first so that start-up stores the platform list in the database; its first
		// playlist is then given a password.
		MainActivity first = main();
		DataSource locked = database.loadPlaylists().get(0);
		locked.setPassword("ab1");
		database.updateSource(locked);
		AppConstants.isReady = true;
		// This second MainActivity is built with no start-up intent, after the static isReady flag
		// has been set by hand.
		MainActivity activity = StandIns.opened(Robolectric.buildActivity(MainActivity.class)).setup().get();
		MVeldaTiaFragment live = (MVeldaTiaFragment) page(activity);
		AbsListView platforms = (AbsListView) live.getView().findViewById(R.id.m_yf_type);
		assertTrue(StandIns.waitFor(() -> items(platforms).size() == 3, 5000));
		// An empty entry and "ab2" must fail with the toast and start nothing; "a b1" must open
		// TypeActivity, so the check accepts the stored "ab1" despite the space.
		for (String entry : new String[] { "", "ab2", "a b1" }) {
			// Each attempt clicks the platform again, so every entry goes into a new dialog, which
			// getLatestDialog returns.
			click(platforms, 0);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("平台已加密，请输入密码", shadowOf(dialog).getTitle().toString());
			((EditText) shadowOf(dialog).getView()).setText(entry);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			StandIns.waitFor(() -> false, 100);
			if (entry.equals("a b1")) {
				Intent type = started(TypeActivity.class);
				assertEquals("veldatia.txt", ((DataSource) type.getSerializableExtra("typeBean")).getFileName());
			} else {
				assertEquals("密码错误", lastToast());
				assertEquals(null, shadowOf(app).getNextStartedActivity());
			}
		}
	}

	@Test
	public void allPlatformsPageOpensTypeActivityWhichFiltersAndOpensPlay() throws Exception {
		MainActivity activity = main();
		// One right press from the live tab opens the all-platforms page; its view may not exist
		// at once, hence the wait.
		press(activity.findViewById(R.id.a_main_menu), KeyEvent.KEYCODE_DPAD_RIGHT);
		MTypeListFragment all = (MTypeListFragment) page(activity);
		StandIns.waitFor(() -> all.getView() != null, 1000);
		AbsListView grid = (AbsListView) all.getView().findViewById(R.id.m_tf_type);
		assertTrue(StandIns.waitFor(() -> items(grid).size() == 5, 5000));
		assertEquals("推荐直播", items(grid).get(0));
		assertEquals("高清频道", items(grid).get(1));
		click(grid, 1);
		Intent intent = started(TypeActivity.class);
		DataSource hd = (DataSource) intent.getSerializableExtra("typeBean");
		assertEquals("hd.m3u", hd.getFileName());
		TypeActivity type = StandIns.opened(Robolectric.buildActivity(TypeActivity.class, intent)).setup().get();
		AbsListView categories = (AbsListView) type.findViewById(R.id.a_type_category);
		AbsListView channels = (AbsListView) type.findViewById(R.id.a_type_channel);
		assertTrue(StandIns.waitFor(() -> items(channels).size() > 0, 5000));
		// The channel list is fetched by a POST whose recorded request text contains
		// fileName=hd.m3u.
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /zhibo_get_channel.php") && r.contains("fileName=hd.m3u")));
		// The first argument is the failure message, listing every category text.
		assertTrue(items(categories).toString(), items(categories).get(0).contains("央视高清"));
		assertEquals(2, items(channels).size());
		categories.setSelection(1);
		assertTrue(StandIns.waitFor(() -> items(channels).toString().contains("湖南卫视高清"), 3000));
		click(channels, 0);
		Intent play = started(PlayActivity.class);
		assertEquals("hd.m3u", ((DataSource) play.getSerializableExtra("type")).getFileName());
		assertEquals(1, play.getIntExtra("categorySelect", -1));
		assertEquals(0, play.getIntExtra("channelSelect", -1));
	}

	@Test
	public void onlySelfShowsTheUserPlatformsAndALockOnThoseWithAPassword() throws Exception {
		// Called only so that start-up fills the database; the activity it returns is not used.
		main();
		YundanDatabase database = new YundanDatabase(app);
		DataSource mine = new DataSource();
		mine.setFileName("mine.txt");
		mine.setTitle("我的平台");
		mine.setType("normal");
		mine.setCharset("UTF-8");
		// Custom flag 1 marks this as a user platform; its password "x" should put a lock on its
		// cell.
		mine.setCustomFlag(1);
		mine.setUrl("");
		mine.setBackupUrl("");
		mine.setPassword("x");
		database.insertPlaylist(mine);
		// The flag is stored in "sp" before the new MainActivity is built; the grid then holds
		// three items, the user platform first.
		app.getSharedPreferences("sp", 0).edit().putBoolean(AppConstants.prefOnlySelf, true).commit();
		MainActivity activity = StandIns.opened(Robolectric.buildActivity(MainActivity.class)).setup().get();
		press(activity.findViewById(R.id.a_main_menu), KeyEvent.KEYCODE_DPAD_RIGHT);
		MTypeListFragment all = (MTypeListFragment) page(activity);
		StandIns.waitFor(() -> all.getView() != null, 1000);
		AbsListView grid = (AbsListView) all.getView().findViewById(R.id.m_tf_type);
		assertTrue(StandIns.waitFor(() -> items(grid).size() == 3, 5000));
		assertEquals("我的平台", items(grid).get(0));
		View cell = grid.getAdapter().getView(0, null, grid);
		ImageView icon = (ImageView) cell.findViewById(R.id.mtfti_icon);
		// Robolectric's drawable shadow reports the resource id the drawable was created from.
		assertEquals(R.drawable.lock, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// the cell recycled for the cloud list, which has no password, drops the lock
		grid.getAdapter().getView(1, cell, grid);
		assertEquals(null, icon.getDrawable());
		// The correct password "x" must open TypeActivity with mine.txt.
		click(grid, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		((EditText) shadowOf(dialog).getView()).setText("x");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("mine.txt", ((DataSource) started(TypeActivity.class).getSerializableExtra("typeBean")).getFileName());
	}

	@Test
	public void replayPageListsChannelsDaysAndProgrammesAndOpensReplay() throws Exception {
		MainActivity activity = main();
		View menu = activity.findViewById(R.id.a_main_menu);
		// Two right presses from the live tab reach the replay page; the tab order is live, all
		// platforms, replay, custom, settings.
		press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		MHuiboFragment replay = (MHuiboFragment) page(activity);
		AbsListView channels = (AbsListView) replay.getView().findViewById(R.id.m_hf_channel);
		AbsListView dates = (AbsListView) replay.getView().findViewById(R.id.m_hf_date);
		AbsListView programmes = (AbsListView) replay.getView().findViewById(R.id.m_hf_epg);
		assertTrue(StandIns.waitFor(() -> items(programmes).size() > 0, 5000));
		assertEquals(3, items(channels).size());
		assertTrue(items(channels).get(2).contains("湖南卫视"));
		// Thirty date entries, the first containing the app's string for today.
		assertEquals(30, items(dates).size());
		assertTrue(items(dates).get(0).contains(app.getString(R.string.date_today)));
		// The first channel has the programme-list back-end (channelid 101): six programmes.
		assertEquals(6, items(programmes).size());
		assertTrue(items(programmes).get(1).contains("朝闻天下"));
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /playback/getepglist.action?channelid=101")));
		click(channels, 2);
		assertTrue(StandIns.waitFor(() -> items(programmes).toString().contains("午夜剧场"), 5000));
		click(dates, 7);
		// Past the fifth day only the programme XML back-end is asked.
		assertTrue(StandIns.waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /xmldata/") && r.contains("/hunan.xml")), 5000));
		assertTrue(StandIns.waitFor(() -> items(programmes).size() == 5, 5000));
		// The PlayHuiboActivity intent carries the three indexes chosen: channel 2, date 7 and
		// programme 3.
		click(programmes, 3);
		Intent play = started(PlayHuiboActivity.class);
		assertEquals(2, play.getIntExtra("channelSelect", -1));
		assertEquals(7, play.getIntExtra("dateSelect", -1));
		assertEquals(3, play.getIntExtra("epgSelect", -1));
	}

	@Test
	public void customAndSettingsGridsOpenTheirPagesTitledWithTheirLabels() throws Exception {
		MainActivity activity = main();
		View menu = activity.findViewById(R.id.a_main_menu);
		press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		AbsListView custom = (AbsListView) page(activity).getView().findViewById(R.id.m_cf_type);
		String[] customLabels = app.getResources().getStringArray(R.array.main_custom_list);
		// Each pair is a grid position and its expected "type" extra: 0 gives 11, 1 gives 13, 2
		// gives 12 and 4 gives 15; each title is the main_custom_list entry at the same position.
		int[][] customTypes = { { 0, 11 }, { 1, 13 }, { 2, 12 }, { 4, 15 } };
		for (int[] row : customTypes) {
			click(custom, row[0]);
			Intent intent = started(FragmentsActivity.class);
			assertEquals(row[1], intent.getIntExtra("type", -1));
			assertEquals(customLabels[row[0]], intent.getStringExtra("title"));
		}
		// Position 3 has no pair above: clicking it must start nothing.
		click(custom, 3);
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		AbsListView settings = (AbsListView) page(activity).getView().findViewById(R.id.m_sf_type);
		String[] labels = app.getResources().getStringArray(R.array.main_settings_list);
		assertEquals(8, items(settings).size());
		// Settings position p opens FragmentsActivity with type p, and building that activity puts
		// pages[p] in a_fragments_content; positions 3 and 4 both expect SListFragment.
		Class<?>[] pages = { com.veldatia.fragment.STypeListFragment.class, com.veldatia.fragment.SYundanFragment.class,
				com.veldatia.fragment.SStoreFragment.class, com.veldatia.fragment.SListFragment.class,
				com.veldatia.fragment.SListFragment.class, com.veldatia.fragment.SUpdateFragment.class,
				com.veldatia.fragment.SBackgroundFragment.class, com.veldatia.fragment.SMoreFragment.class };
		for (int p = 0; p < 8; p++) {
			click(settings, p);
			Intent intent = started(FragmentsActivity.class);
			assertEquals(p, intent.getIntExtra("type", -1));
			assertEquals(labels[p], intent.getStringExtra("title"));
			// Each page is built from its intent, and its title view must show the same label.
			FragmentsActivity page = StandIns.opened(Robolectric.buildActivity(FragmentsActivity.class, intent)).setup().get();
			assertEquals(labels[p], ((TextView) page.findViewById(R.id.a_fragments_title)).getText().toString());
			assertEquals(pages[p], page.getSupportFragmentManager().findFragmentById(R.id.a_fragments_content).getClass());
		}
	}
}
