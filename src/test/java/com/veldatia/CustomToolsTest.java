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

	/** Opens a tool as the custom grid does. */
	private FragmentsActivity open(int type, String title) {
		Intent intent = new Intent(app, FragmentsActivity.class).putExtra("type", type).putExtra("title", title);
		return Robolectric.buildActivity(FragmentsActivity.class, intent).setup().get();
	}

	private static String dialogText() {
		if (DialogHelper.dialog == null || !DialogHelper.dialog.isShowing()) {
			return null;
		}
		return ((TextView) DialogHelper.dialog.findViewById(R.id.dialog_msg)).getText().toString();
	}

	private static String toastText() {
		if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
			return null;
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast_tv)).getText().toString();
	}

	private static File push(String name, String text) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	// J1
	@Test
	public void localImportAddsAPlatformThatLoads() throws Exception {
		push("我的 列表.txt", "本地频道,#genre#\n本地一台," + server.url() + "/files/streams/live.m3u8\n");
		FragmentsActivity activity = open(12, "本地导入");
		ListView list = (ListView) activity.findViewById(R.id.clf_lv);
		TextView desc = (TextView) activity.findViewById(R.id.clf_desc);
		click(list, position(list, "我的 列表.txt"));
		assertTrue(StandIns.waitFor(() -> desc.getText().toString().contains("源类型：normal"), 5000));
		assertEquals("预解析文件成功！请点击”开始导入“", toastText());
		activity.findViewById(R.id.clf_submit_tv).performClick();
		String success = com.veldatia.playback.StorageUtils.readRawResource(app, R.raw.add_success);
		assertTrue(StandIns.waitFor(() -> success.equals(dialogText()), 5000));
		List<DataSource> platforms = new YundanDatabase(app).loadPlaylists();
		DataSource added = null;
		for (DataSource p : platforms) {
			if ("我的 列表.txt".equals(p.getFileName())) {
				added = p;
			}
		}
		assertNotNull(added);
		assertEquals("我的 列表", added.getTitle());
		assertEquals("normal", added.getType());
		final List<Channel>[] loaded = new List[1];
		ChannelLoader.loadSource(app, added, (channels, categories) -> loaded[0] = channels);
		assertTrue(StandIns.waitFor(() -> loaded[0] != null, 5000));
		assertEquals("本地一台", loaded[0].get(0).getName());
	}
}
