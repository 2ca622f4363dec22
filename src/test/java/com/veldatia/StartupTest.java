package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;

import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	private ContentServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandIns.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startUpStoresThePlatformListAndOpensTheMainScreen() throws Exception {
		Robolectric.buildActivity(VeldaTiaActivity.class).setup();
		final Intent[] next = new Intent[1];
		assertTrue(StandIns.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		List<DataSource> platforms = new YundanDatabase(app).loadPlaylists();
		assertEquals(3, platforms.size());
	}
}
