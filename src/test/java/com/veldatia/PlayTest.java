/*
 * Tests PlayActivity against a local ContentServer, together with the resolver's URL rewriting and
 * the P2P test player. Each player test writes a user platform file with platform(), where
 * "#genre#" lines start categories, the lines after them are "name,url" sources and {base} becomes
 * the server URL; play() then opens the player at a category and channel index. The tests wait for
 * playback, meaning a known duration on veldaTiaView plus a matching request in the server log,
 * and then check the info bar, toasts, lists, dialogs and stored preferences. key() dispatches key
 * events with the main looper drained around each one. tearDown pauses, stops and destroys the
 * player when a test opened one, then stops the server.
 */
package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veldatia.bean.DataSource;
import com.veldatia.playback.StorageUtils;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private ContentServer server;
	private Application app;
	/**
	 * Set by play() or by a test that builds the player itself; tearDown treats null as no player
	 * opened.
	 */
	private ActivityController<PlayActivity> controller;
	private PlayActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StandIns.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
			// StandIns.surfaces is given the decor view here, after setup and after every key
			// press.
			StandIns.surfaces(activity.getWindow().getDecorView());
		}
		server.stop();
	}

	/** A user platform ("normal" text) kept in the app's files, as a local import leaves it. */
	private DataSource platform(String text) {
		// The file is saved under "mine.txt", the name the returned DataSource points to, with
		// {base} replaced so every source URL targets the local server.
		StorageUtils.saveFile(app, "mine.txt", text.replace("{base}", server.url()), 1);
		DataSource type = new DataSource();
		type.setFileName("mine.txt");
		type.setTitle("我的");
		type.setType("normal");
		type.setCharset("UTF-8");
		type.setCustomFlag(1);
		type.setUrl("");
		type.setPassword("");
		return type;
	}

	/** Opens the player as the live page's channel click does. */
	private void play(DataSource type, int category, int channel) {
		Intent intent = new Intent(app, PlayActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("categorySelect", category);
		intent.putExtra("channelSelect", channel);
		controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
		activity = controller.get();
		// controller and activity are replaced, so a test that calls play() twice leaves the first
		// player for tearDown to miss.
		StandIns.surfaces(activity.getWindow().getDecorView());
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Substring match over every recorded request line, such as "GET
	 * /files/streams/live.m3u8?ch=cctv2"; it does not say which source is playing now.
	 */
	private boolean requested(String part) {
		for (String r : server.requests()) {
			if (r.contains(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Category 0 holds CCTV-1, whose two lines form one channel with two sources (gone.m3u8, then
	 * /live/cctv1), and CCTV-2; category 1 holds one channel, so category 0 with channel 1 is
	 * CCTV-2, number 2.
	 */
	private static final String CHANNELS = "央视频道,#genre#\n"
			+ "CCTV-1 综合,{base}/files/streams/gone.m3u8?ch=cctv1\n"
			+ "CCTV-1 综合,{base}/live/cctv1\n"
			+ "CCTV-2 财经,{base}/files/streams/live.m3u8?ch=cctv2\n"
			+ "卫视频道,#genre#\n"
			+ "湖南卫视,{base}/files/streams/live.m3u8?ch=hunan\n";

	@Test
	public void aChannelPlaysWithTheHardDecoder() throws Exception {
		play(platform(CHANNELS), 0, 1);
		assertTrue(StandIns.waitFor(() -> activity.veldaTiaView.getDurationSeconds() > 0, 8000));
		assertTrue(requested("GET /files/streams/live.m3u8?ch=cctv2"));
		assertTrue(StandIns.waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE, 5000));
		assertEquals("CCTV-2 财经", text(activity.infoView, R.id.p_playinfo_name));
		assertEquals("2", text(activity.infoView, R.id.p_playinfo_num));
	}

	/**
	 * Draining the main looper before, between and after the down and up events runs whatever each
	 * event posted before the next one arrives.
	 */
	private void key(int code) {
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		StandIns.surfaces(activity.getWindow().getDecorView());
	}

	/** The text of the last toast shown (the app's ToastHelper shows one reused toast view). */
	private String toast() {
		java.util.List<android.widget.Toast> shown = org.robolectric.Shadows.shadowOf(app).getShownToasts();
		// Reads text_toast_tv in the view of the last toast shown; null when no toast was shown.
		return shown.isEmpty() ? null : text(shown.get(shown.size() - 1).getView(), R.id.text_toast_tv);
	}

	/**
	 * Both a known duration and a recorded request containing the given text are needed.
	 */
	private boolean playing(String stream) {
		return activity.veldaTiaView.getDurationSeconds() > 0 && requested(stream);
	}

	@Test
	public void aFailingSourceGivesWayToTheNextWhoseRedirectIsFollowed() throws Exception {
		// The first source, gone.m3u8, fails; the second, /live/cctv1, must be followed to
		// live.m3u8?ch=cctv1, and all three requests plus the switch toast are checked.
		play(platform(CHANNELS), 0, 0);
		assertTrue(StandIns.waitFor(() -> playing("GET /files/streams/live.m3u8?ch=cctv1"), 10000));
		assertTrue(requested("GET /files/streams/gone.m3u8?ch=cctv1"));
		assertTrue(requested("GET /live/cctv1"));
		assertEquals("该源无法播放，为您切换下一个源", toast());
	}

	@Test
	public void whenEverySourceFailsTheNoticeSaysSoAndTheDeadSourceIsNotRestarted() throws Exception {
		// Both sources are gone.m3u8; once the warning shows, the request count is taken, and 8 s
		// later it must be unchanged.
		play(platform("央视频道,#genre#\nCCTV-9,{base}/files/streams/gone.m3u8?a\nCCTV-9,{base}/files/streams/gone.m3u8?b\n"), 0, 0);
		assertTrue(StandIns.waitFor(() -> activity.warnView.getVisibility() == View.VISIBLE, 15000));
		assertEquals("该频道所有源均不流畅或无效，请观看其他频道", activity.warnView.getText().toString());
		int asked = server.requests().size();
		StandIns.waitFor(() -> false, 8000);
		assertEquals(asked, server.requests().size());
	}

	@Test
	public void theSoftDecoderPlaysAndSkipsASourceThatDoesNotOpen() throws Exception {
		// With hard decoding off in "sp", vitamioView becomes the first child of playerContainer;
		// the wait needs its path to be the live cctv1 source and either playback or a hidden
		// progress view.
		app.getSharedPreferences("sp", 0).edit().putBoolean(com.veldatia.loader.AppConstants.prefHardDecode, false).commit();
		play(platform(CHANNELS), 0, 0);
		assertEquals(activity.vitamioView, activity.playerContainer.getChildAt(0));
		assertTrue(StandIns.waitFor(() -> (server.url() + "/files/streams/live.m3u8?ch=cctv1").equals(activity.vitamioView.getCurrentPath())
				&& activity.vitamioView.isPlaying() || activity.progressView.getVisibility() != View.VISIBLE
				&& (server.url() + "/files/streams/live.m3u8?ch=cctv1").equals(activity.vitamioView.getCurrentPath()), 10000));
	}

	@Test
	public void theResolverRewritesTheSpecialSchemesAndDropsThePlaceholder() {
		// The special schemes become loopback URLs: pplive and localpptv carry a type and
		// playlink, while lp2p and localpa encode the rest of the link in Base64 with flag 2
		// (NO_WRAP) and add mediatype=m3u8.
		assertEquals("http://127.0.0.1:9806/record.m3u8?type=pplive3&playlink=300148",
				com.veldatia.playback.PlayUrlResolver.resolvePlayUrl("pplive://pplive3/300148"));
		assertEquals("http://127.0.0.1:9806/record.m3u8?type=pptv&playlink=123",
				com.veldatia.playback.PlayUrlResolver.resolvePlayUrl("localpptv://123"));
		assertEquals("http://127.0.0.1:16990/play?enc=base64&url=" + android.util.Base64.encodeToString("a.b/c".getBytes(), 2) + "&mediatype=m3u8",
				com.veldatia.playback.PlayUrlResolver.resolvePlayUrl("lp2p://a.b/c"));
		assertEquals("http://127.0.0.1:16990/play?enc=base64&url=" + android.util.Base64.encodeToString("a.b/c".getBytes(), 2) + "&mediatype=m3u8",
				com.veldatia.playback.PlayUrlResolver.resolvePlayUrl("localpa://a.b/c"));
		// a letv link's percent escapes are kept as they are
		String letv = "a.b/c%2Fd&termid=3&playid=1&play=0&ostype=android&hwtype=C1S";
		assertEquals("http://127.0.0.1:16990/play?enc=base64&url=" + android.util.Base64.encodeToString(letv.getBytes(), 2) + "&mediatype=m3u8",
				com.veldatia.playback.PlayUrlResolver.resolvePlayUrl("letv://a.b/c%2Fd"));
		// a totiptv live stream asks for its bitrate once
		assertEquals("http://x.totiptv.com/live/a.m3u8?bitrate=800", com.veldatia.playback.PlayUrlResolver.resolvePlayUrl("http://x.totiptv.com/live/a.m3u8"));
		assertEquals("http://x.totiptv.com/live/a.m3u8?bitrate=800", com.veldatia.playback.PlayUrlResolver.resolvePlayUrl("http://x.totiptv.com/live/a.m3u8?bitrate=800"));
		// This link resolves to null, which the next test uses as a source that cannot play.
		assertEquals(null, com.veldatia.playback.PlayUrlResolver.resolvePlayUrl("http://tvnow-pic.tvesou.com/default.mp4"));
	}

	@Test
	public void anInvalidSourceIsSkippedWithItsNotice() throws Exception {
		// The first source resolves to null and is skipped, so the second must play; exactly two
		// toasts are shown, the last being the switch notice.
		play(platform("央视频道,#genre#\nCCTV-1,http://tvnow-pic.tvesou.com/default.mp4\nCCTV-1,{base}/files/streams/live.m3u8?ch=cctv1\n"), 0, 0);
		assertTrue(StandIns.waitFor(() -> playing("GET /files/streams/live.m3u8?ch=cctv1"), 10000));
		assertEquals(2, org.robolectric.Shadows.shadowOf(app).getShownToasts().size());
		assertEquals("该源无法播放，为您切换下一个源", toast());
	}

	@Test
	public void theListPlaysTheChosenChannelAndHides() throws Exception {
		play(platform(CHANNELS), 0, 1);
		assertTrue(StandIns.waitFor(() -> playing("ch=cctv2"), 8000));
		// ENTER on a playing channel shows the list with the channel column focused, holding
		// category 0's two channels.
		key(KeyEvent.KEYCODE_ENTER);
		assertTrue(StandIns.waitFor(() -> activity.listView.getVisibility() == View.VISIBLE, 3000));
		android.widget.ListView channels = activity.listView.findViewById(R.id.p_playlist_channel);
		assertEquals(2, channels.getCount());
		assertTrue(channels.hasFocus());
		// Left, down, a 600 ms pause, then right must leave one channel in the list, that of the
		// second category; ENTER then plays it and hides the list.
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		StandIns.waitFor(() -> false, 600);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		StandIns.waitFor(() -> false, 100);
		assertEquals(1, channels.getCount());
		key(KeyEvent.KEYCODE_ENTER);
		assertTrue(StandIns.waitFor(() -> playing("ch=hunan"), 8000));
		assertEquals(View.INVISIBLE, activity.listView.getVisibility());
		assertEquals("湖南卫视", text(activity.infoView, R.id.p_playinfo_name));
	}

	@Test
	public void aLockedPlatformAsksForItsPassword() throws Exception {
		// The stored password is "1234"; the platform opened by clicking position 2 of the type
		// list, with a null view, must ask for it.
		app.getSharedPreferences("sp", 0).edit().putString(com.veldatia.loader.AppConstants.prefStorePassword, "1234").commit();
		play(platform(CHANNELS), 0, 1);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(StandIns.waitFor(() -> activity.listView.getVisibility() == View.VISIBLE, 3000));
		android.widget.ListView types = activity.listView.findViewById(R.id.p_playlist_type);
		types.performItemClick(null, 2, 2);
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("平台已加密，请输入密码", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
		android.widget.EditText field = (android.widget.EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
		// "12 35" fails with the toast, while "12 34" is accepted later, so the check ignores the
		// space but not a wrong digit.
		field.setText("12 35");
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StandIns.waitFor(() -> "密码错误".equals(toast()), 2000));
		types.performItemClick(null, 2, 2);
		dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText("12 34");
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		android.widget.ListView categories = activity.listView.findViewById(R.id.p_playlist_category);
		// Right after acceptance the categories still number 2, and within 3 s they drop to 1, so
		// the new list loads later.
		assertEquals(2, categories.getCount());
		assertTrue(StandIns.waitFor(() -> categories.getCount() == 1, 3000));
	}

	@Test
	public void upStepsIntoTheNextCategoryAndDigitsPickByNumber() throws Exception {
		play(platform(CHANNELS), 0, 1);
		assertTrue(StandIns.waitFor(() -> playing("ch=cctv2"), 8000));
		// UP from CCTV-2, the last channel of category 0, plays the first channel of category 1.
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(StandIns.waitFor(() -> playing("ch=hunan"), 8000));
		assertEquals("湖南卫视", text(activity.infoView, R.id.p_playinfo_name));
		// The digit shows in a_play_num at once; after a delay, channel number 2, CCTV-2, plays
		// and the number is hidden. Number 9 matches no channel of the three and gives the
		// not-found toast.
		key(KeyEvent.KEYCODE_2);
		assertEquals("2", ((TextView) activity.findViewById(R.id.a_play_num)).getText().toString());
		assertTrue(StandIns.waitFor(() -> "CCTV-2 财经".equals(text(activity.infoView, R.id.p_playinfo_name)), 5000));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.a_play_num).getVisibility());
		key(KeyEvent.KEYCODE_1);
		assertTrue(StandIns.waitFor(() -> "CCTV-1 综合".equals(text(activity.infoView, R.id.p_playinfo_name)), 5000));
		key(KeyEvent.KEYCODE_9);
		assertTrue(StandIns.waitFor(() -> "未找到该电视台".equals(toast()), 5000));
	}

	@Test
	public void downFromACategorysFirstChannelPlaysThePreviousCategorysLast() throws Exception {
		play(platform(CHANNELS), 1, 0);
		assertTrue(StandIns.waitFor(() -> playing("ch=hunan"), 8000));
		// DOWN from the first channel of category 1 wraps back to the last channel of category 0.
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(StandIns.waitFor(() -> playing("ch=cctv2") && "CCTV-2 财经".equals(text(activity.infoView, R.id.p_playinfo_name)), 8000));
	}

	@Test
	public void leftAndRightStepThroughTheSourcesInSourceMode() throws Exception {
		// With prefLeftRightKeys at 1, right switches to the channel's second source and left
		// returns to the first, as the source label shows.
		app.getSharedPreferences("sp", 0).edit().putInt(com.veldatia.loader.AppConstants.prefLeftRightKeys, 1).commit();
		play(platform("体育,#genre#\nCCTV-5,{base}/files/streams/live.m3u8?ch=a\nCCTV-5,{base}/files/streams/live.mp4?ch=b\n"), 0, 0);
		assertTrue(StandIns.waitFor(() -> playing("live.m3u8?ch=a"), 8000));
		String first = text(activity.infoView, R.id.p_playinfo_source);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(StandIns.waitFor(() -> playing("live.mp4?ch=b"), 8000));
		assertTrue(!first.equals(text(activity.infoView, R.id.p_playinfo_source)));
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(StandIns.waitFor(() -> first.equals(text(activity.infoView, R.id.p_playinfo_source)), 3000));
	}

	@Test
	public void theInfoBarShowsChannelSourceClockAndSpeed() throws Exception {
		play(platform(CHANNELS), 0, 1);
		assertTrue(StandIns.waitFor(() -> playing("ch=cctv2"), 8000));
		assertEquals(View.VISIBLE, activity.infoView.getVisibility());
		// The clock must match digits, " : ", two digits, and the speed must be digits followed by
		// " kb/s".
		assertTrue(StandIns.waitFor(() -> text(activity.infoView, R.id.p_playinfo_time).matches("\\d+ : \\d\\d")
				&& text(activity.infoView, R.id.p_playinfo_speed).matches("\\d+ kb/s"), 3000));
		assertEquals("CCTV-2 财经", text(activity.infoView, R.id.p_playinfo_name));
		assertEquals("2", text(activity.infoView, R.id.p_playinfo_num));
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.INVISIBLE, activity.infoView.getVisibility());
	}

	@Test
	public void comingBackToThePlayerStartsTheP2PClientsAgain() throws Exception {
		play(platform(CHANNELS), 0, 1);
		// pause and stop clear the "started" field of LeP2PProxy, read by reflection; restart,
		// start and resume must set it on both proxies.
		controller.pause().stop();
		assertEquals(false, org.robolectric.util.ReflectionHelpers.getField(com.letv.pp.service.LeP2PProxy.getInstance(), "started"));
		controller.restart().start().resume();
		assertEquals(true, org.robolectric.util.ReflectionHelpers.getField(com.letv.pp.service.LeP2PProxy.getInstance(), "started"));
		assertEquals(true, org.robolectric.util.ReflectionHelpers.getField(com.forcetech.android.TogicP2PProxy.getInstance(), "started"));
	}

	@Test
	public void theSettingsPanelSavesAndApplies() throws Exception {
		play(platform(CHANNELS), 0, 1);
		assertTrue(StandIns.waitFor(() -> playing("ch=cctv2"), 8000));
		android.content.SharedPreferences sp = app.getSharedPreferences("sp", 0);
		// MENU opens the panel; the key steps that follow reach its entries in order: the first
		// adds one channel, the second one favourite, and the later ones change the screen mode,
		// hard decoding, the left/right key mode and only-self.
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, activity.settingView.getVisibility());
		key(KeyEvent.KEYCODE_ENTER);
		assertTrue(StandIns.waitFor(() -> new com.veldatia.database.YundanDatabase(app).queryChannels().size() == 1, 3000));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_ENTER);
		assertEquals(1, new com.veldatia.database.YundanDatabase(app).loadFavorites(app).size());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, sp.getInt(com.veldatia.loader.AppConstants.prefScreenMode, 0));
		assertEquals(1, activity.veldaTiaView.getMode());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Turning hard decoding off swaps in vitamioView at once, and it must continue the same
		// cctv2 source.
		assertEquals(false, sp.getBoolean(com.veldatia.loader.AppConstants.prefHardDecode, true));
		assertEquals(activity.vitamioView, activity.playerContainer.getChildAt(0));
		assertTrue(StandIns.waitFor(() -> activity.vitamioView.isPlaying() || activity.progressView.getVisibility() != View.VISIBLE, 5000));
		assertTrue(activity.vitamioView.getCurrentPath().endsWith("ch=cctv2"));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, sp.getInt(com.veldatia.loader.AppConstants.prefLeftRightKeys, 0));
		assertEquals(1, activity.keyMode);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(sp.getBoolean(com.veldatia.loader.AppConstants.prefOnlySelf, false));
		assertEquals("设置成功,重启生效", toast());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.INVISIBLE, activity.settingView.getVisibility());
	}

	@Test
	public void leavingAsksAndStoresTheLastChannel() throws Exception {
		// The player opens at category 1, channel 0; after ENTER and three BACKs the exit dialog
		// appears, and OK must finish the activity and store mine.txt with those two indexes.
		play(platform(CHANNELS), 1, 0);
		assertTrue(StandIns.waitFor(() -> playing("ch=hunan"), 8000));
		assertTrue(StandIns.waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE, 5000));
		key(KeyEvent.KEYCODE_ENTER);
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(StandIns.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 2000));
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("是否退出播放", text(dialog.getWindow().getDecorView(), R.id.dialog_msg));
		dialog.findViewById(R.id.dialog_ok).performClick();
		assertTrue(activity.isFinishing());
		android.content.SharedPreferences sp = app.getSharedPreferences("sp", 0);
		assertEquals("mine.txt", sp.getString(com.veldatia.loader.AppConstants.prefLastFileName, ""));
		assertEquals(1, sp.getInt(com.veldatia.loader.AppConstants.prefLastCategoryId, -1));
		assertEquals(0, sp.getInt(com.veldatia.loader.AppConstants.prefLastChannelId, -1));
	}

	@Test
	public void leavingASessionOpenedAtStartUpReturnsToTheMainScreen() throws Exception {
		// Opened with intentFrom "fromVeldaTia" and no index extras; confirming the exit starts
		// MainActivity and leaves the last file name at its empty default.
		Intent intent = new Intent(app, PlayActivity.class).putExtra("type", platform(CHANNELS)).putExtra("intentFrom", "fromVeldaTia");
		controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
		activity = controller.get();
		StandIns.surfaces(activity.getWindow().getDecorView());
		assertTrue(StandIns.waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE, 8000));
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(StandIns.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 2000));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(MainActivity.class.getName(), org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", app.getSharedPreferences("sp", 0).getString(com.veldatia.loader.AppConstants.prefLastFileName, ""));
	}

	@Test
	public void theP2PTestPlayerPlaysTheUrlTheP2PClientGives() throws Exception {
		ActivityController<PlayActivity2> p2p = Robolectric.buildActivity(PlayActivity2.class).setup();
		android.widget.VideoView video = p2p.get().findViewById(R.id.a_play_vitamio_player);
		assertTrue(StandIns.waitFor(() -> org.robolectric.Shadows.shadowOf(video).getVideoURIString() != null, 8000));
		assertEquals("http://127.0.0.1:9806/record.m3u8?type=pplive3&playlink=300148", org.robolectric.Shadows.shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		p2p.pause().stop().destroy();
	}
}
