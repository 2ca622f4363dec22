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
import org.robolectric.shadows.ShadowToast;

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
			StandIns.surfaces(activity.getWindow().getDecorView());
		}
		server.stop();
	}

	/** A user platform ("normal" text) kept in the app's files, as a local import leaves it. */
	private DataSource platform(String text) {
		StorageUtils.saveFile(app, "mine.txt", text.replace("{base}", server.url()), 1);
		DataSource type = new DataSource();
		type.setFileName("mine.txt");
		type.setTitle("我的");
		type.setType("normal");
		type.setCharset("UTF-8");
		type.setVersion(1);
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
		StandIns.surfaces(activity.getWindow().getDecorView());
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private boolean requested(String part) {
		for (String r : server.requests()) {
			if (r.contains(part)) {
				return true;
			}
		}
		return false;
	}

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
}
