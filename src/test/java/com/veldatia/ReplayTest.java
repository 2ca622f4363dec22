package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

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

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import server.ContentServer;

/** Replay (catch-up) playback in PlayHuiboActivity, opened with channel, date and programme. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

	private ContentServer server;
	private final java.util.List<ActivityController<PlayHuiboActivity>> opened = new java.util.ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = StandIns.startServer();
	}

	@After
	public void tearDown() {
		for (ActivityController<PlayHuiboActivity> c : opened) {
			c.pause().stop().destroy(); // ends the activity's stall monitor
		}
		server.stop();
	}

	private PlayHuiboActivity open(int channel, int date, int epg) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayHuiboActivity.class)
				.putExtra("channelSelect", channel).putExtra("dateSelect", date).putExtra("epgSelect", epg);
		ActivityController<PlayHuiboActivity> c = Robolectric.buildActivity(PlayHuiboActivity.class, intent).setup();
		opened.add(c);
		return c.get();
	}

	private static void press(android.app.Activity a, int code) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		} else {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean plays(PlayHuiboActivity a, String urlPart) throws Exception {
		return StandIns.waitFor(() -> a.currentUrl.contains(urlPart) && a.player.getPositionSeconds() > 0, 10000);
	}

	/** Playing, with the loading sign gone (3 s after the start). */
	private static boolean started(PlayHuiboActivity a, String urlPart) throws Exception {
		boolean playing = plays(a, urlPart);
		pass(Duration.ofSeconds(4));
		return playing;
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast_tv)).getText().toString();
	}

	private static void pass(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	private static String day(int back, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -back);
		return new SimpleDateFormat(format).format(c.getTime());
	}

	private static String text(PlayHuiboActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private boolean asked(String request) {
		return server.requests().stream().anyMatch(r -> r.startsWith(request));
	}

	/** The programme list asked the server for these programmes and shows its answer (no longer loading). */
	private boolean listed(PlayHuiboActivity a, String request) throws Exception {
		View loading = a.findViewById(R.id.p_huibolist_epg_loading);
		return StandIns.waitFor(() -> asked(request) && loading.getVisibility() != View.VISIBLE, 5000);
	}

	/** Job 1, replay server: a channel it has on a recent date plays its programme segment by segment. */
	@Test
	public void playsTheProgrammeFromTheReplayServerSegmentAfterSegment() throws Exception {
		PlayHuiboActivity a = open(0, 1, 0);
		assertTrue(started(a, "seg=0"));
		assertTrue(asked("GET /playback/getepglist.action?channelid=101&playdate=" + day(1, "MM-dd")));
		assertTrue(asked("GET /playback/getsrc.action?epgid=101-" + day(1, "yyyyMMdd") + "-0"));
		pass(Duration.ofSeconds(600));
		assertTrue(plays(a, "seg=1"));
		assertEquals("正在播放：新闻联播（重播）", text(a, R.id.p_huiboinfo_playnow));
	}

	/** Job 1, programme XML + liveback: the chosen programme plays, and after it the next one. */
	@Test
	public void playsFromTheProgrammeXmlAndLivebackThenTheNextProgramme() throws Exception {
		PlayHuiboActivity a = open(1, 1, 2);
		assertTrue(plays(a, "channel=cctv2"));
		assertTrue(asked("GET /xmldata/" + day(1, "yyyy/MM/dd") + "/cctv2.xml"));
		assertEquals("正在播放：正点财经", text(a, R.id.p_huiboinfo_playnow));
		String first = a.currentUrl;
		pass(Duration.ofHours(10));
		assertTrue(StandIns.waitFor(() -> !a.currentUrl.equals(first) && a.player.getPositionSeconds() > 0, 10000));
		assertEquals("正在播放：经济半小时", text(a, R.id.p_huiboinfo_playnow));
		assertEquals(2, server.requests().stream().filter(r -> r.startsWith("GET /liveback.do?channel=cctv2")).count());
	}

	/** Job 2: the list opens on the playing channel; its channel and date columns reload the programmes; a chosen one plays. */
	@Test
	public void theListReloadsOnChannelAndDateAndPlaysTheChosenProgramme() throws Exception {
		PlayHuiboActivity a = open(1, 1, 2);
		assertTrue(started(a, "channel=cctv2"));
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(View.VISIBLE, a.listView.getVisibility());
		android.widget.ListView channels = a.findViewById(R.id.p_huibolist_channel);
		assertEquals(a.getColor(R.color.green_dark), ((TextView) channels.getAdapter().getView(1, null, channels)
				.findViewById(R.id.phlti_tv2)).getCurrentTextColor());
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(listed(a, "GET /playback/getepglist.action?channelid=103&playdate=" + day(0, "MM-dd")));
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(listed(a, "GET /playback/getepglist.action?channelid=103&playdate=" + day(2, "MM-dd")));
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_ENTER);
		assertEquals(View.INVISIBLE, a.listView.getVisibility());
		assertTrue(plays(a, "epgid=103-" + day(2, "yyyyMMdd") + "-1"));
		assertEquals("正在播放：动画片", text(a, R.id.p_huiboinfo_playnow));
		assertEquals("湖南卫视", text(a, R.id.p_huiboinfo_name));
	}

	/** Job 3: the control bar shows the titles; time-shift seeks across segments and within one; it hides itself. */
	@Test
	public void theControlBarSeeksAcrossAndWithinSegmentsAndHidesItself() throws Exception {
		PlayHuiboActivity a = open(0, 1, 0);
		assertTrue(started(a, "seg=0"));
		press(a, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(View.VISIBLE, a.controlView.getVisibility());
		assertEquals("即将播放：朝闻天下", text(a, R.id.p_huiboinfo_playnext));
		for (int i = 0; i < 8; i++) {
			press(a, KeyEvent.KEYCODE_DPAD_RIGHT); // enters time-shift, then 7 x 2 % = 14 % of 6 h = 3024 s
		}
		press(a, KeyEvent.KEYCODE_ENTER);
		assertTrue(plays(a, "seg=5"));
		assertEquals(24, a.player.getPositionSeconds(), 2);
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT); // 16 % = 3456 s, in the same segment
		press(a, KeyEvent.KEYCODE_ENTER);
		pass(Duration.ofMillis(500));
		assertTrue(a.currentUrl.contains("seg=5"));
		assertEquals(456, a.player.getPositionSeconds(), 2);
		assertTrue(StandIns.waitFor(() -> a.controlView.getVisibility() == View.INVISIBLE, 12000));
	}

	/** Job 4: MENU row 0 switches to the other back-end's source, or says there is only one; volume. */
	@Test
	public void theSettingsSwitchTheSourceOrSayThereIsOnlyOne() throws Exception {
		PlayHuiboActivity a = open(0, 1, 0);
		assertTrue(started(a, "seg=0"));
		press(a, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, a.settingView.getVisibility());
		press(a, KeyEvent.KEYCODE_ENTER);
		assertTrue(plays(a, "channel=cctv1"));
		assertTrue(asked("GET /xmldata/" + day(1, "yyyy/MM/dd") + "/cctv1.xml"));
		press(a, KeyEvent.KEYCODE_MENU);
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("音量：1", toast());
		press(a, KeyEvent.KEYCODE_MENU);

		PlayHuiboActivity b = open(1, 1, 0);
		assertTrue(started(b, "channel=cctv2"));
		press(b, KeyEvent.KEYCODE_MENU);
		press(b, KeyEvent.KEYCODE_ENTER);
		assertEquals("该节目只有一个源", toast());
	}

	/** Job 4: the programme-list back-end is not tried on the sixth date, so there is only one source. */
	@Test
	public void onTheSixthDateTheSettingsSayThereIsOnlyOneSource() throws Exception {
		PlayHuiboActivity a = open(0, 5, 0);
		assertTrue(started(a, "channel=cctv1"));
		press(a, KeyEvent.KEYCODE_MENU);
		press(a, KeyEvent.KEYCODE_ENTER);
		assertEquals("该节目只有一个源", toast());
	}

	/** Job 5: BACK asks exit or pause; pause pauses with the icon, OK resumes; exit leaves. */
	@Test
	public void backAsksToExitOrPause() throws Exception {
		PlayHuiboActivity a = open(0, 1, 0);
		assertTrue(started(a, "seg=0"));
		press(a, KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(a, KeyEvent.KEYCODE_ENTER);
		assertEquals(View.VISIBLE, a.pauseIcon.getVisibility());
		assertEquals(0, a.player.getPositionSeconds(), 0);
		press(a, KeyEvent.KEYCODE_ENTER);
		assertEquals(View.INVISIBLE, a.pauseIcon.getVisibility());
		assertTrue(a.player.getPositionSeconds() > 0);
		press(a, KeyEvent.KEYCODE_BACK);
		assertEquals("退出播放还是暂停?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
		press(a, KeyEvent.KEYCODE_ENTER);
		assertTrue(a.isFinishing());
	}

	/** Pause and OK once the video surface is gone, or after the user left and came back, leave the player alone. */
	@Test
	public void pauseAndResumeWithoutAPlayerDoNothing() throws Exception {
		PlayHuiboActivity a = open(0, 1, 0);
		assertTrue(started(a, "seg=0"));
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) a.player).getFakeSurfaceHolder();
		for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
			callback.surfaceDestroyed(holder);
		}
		press(a, KeyEvent.KEYCODE_BACK);
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(a, KeyEvent.KEYCODE_ENTER);
		assertEquals(View.VISIBLE, a.pauseIcon.getVisibility());
		opened.get(0).pause().stop().restart().start().resume();
		press(a, KeyEvent.KEYCODE_ENTER);
		assertEquals(View.INVISIBLE, a.pauseIcon.getVisibility());
	}

	/** Job 6: a segment that makes no progress for 6 s is replayed from where it stopped. */
	@Test
	public void aStalledSegmentIsReplayedFromWhereItStopped() throws Exception {
		PlayHuiboActivity a = open(0, 1, 0);
		assertTrue(started(a, "seg=0"));
		pass(Duration.ofSeconds(300));
		double stopped = a.player.getPositionSeconds();
		Thread.sleep(7500); // the decoder makes no progress: the main looper's clock stands still
		assertTrue(StandIns.waitFor(() -> asked("GET /files/streams/segment.mp4?epgid=101-" + day(1, "yyyyMMdd") + "-0&seg=0"), 3000));
		pass(Duration.ofMillis(1500));
		assertEquals(stopped, a.player.getPositionSeconds(), 2);
		assertTrue(a.currentUrl.contains("seg=0"));
	}

	/** Job 6: a stalled segment whose URL no longer answers is skipped. */
	@Test
	public void aStalledSegmentThatNoLongerAnswersIsSkipped() throws Exception {
		PlayHuiboActivity a = open(0, 1, 0);
		assertTrue(started(a, "seg=0"));
		server.stop();
		Thread.sleep(7500);
		assertTrue(StandIns.waitFor(() -> a.currentUrl.contains("seg=1"), 10000));
		assertEquals("检测到该段源无效，正在为你跳过", toast());
	}
}
