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

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIns.startServer();
		TvBox.prepare(server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private PlayHuiboActivity open(int channel, int date, int epg) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayHuiboActivity.class)
				.putExtra("channelSelect", channel).putExtra("dateSelect", date).putExtra("epgSelect", epg);
		return Robolectric.buildActivity(PlayHuiboActivity.class, intent).setup().get();
	}

	private static void press(PlayHuiboActivity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void explore() throws Exception {
		PlayHuiboActivity a = open(0, 0, 0);
		assertTrue(StandIns.waitFor(() -> a.player.getPositionSeconds() > 0, 10000));
		System.out.println("FOCUS " + a.getCurrentFocus() + " " + a.getWindow().getDecorView().findFocus() + " " + a.settingView.findFocus()+ " " + a.settingView.hasFocus() + " wf " + a.hasWindowFocus());
		press(a, KeyEvent.KEYCODE_DPAD_UP);
		System.out.println("FOCUS " + a.getCurrentFocus());
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		System.out.println(server.requests());
	}
}
