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

	private ContentServer server;
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = StandIns.startServer();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("sp", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private FragmentsActivity open(int type) {
		String title = type < 8 ? app.getResources().getStringArray(R.array.main_settings_list)[type]
				: app.getResources().getStringArray(R.array.settings_yundan)[type - 8];
		Intent intent = new Intent(app, FragmentsActivity.class).putExtra("type", type).putExtra("title", title);
		return Robolectric.buildActivity(FragmentsActivity.class, intent).setup().get();
	}

	private static Fragment page(FragmentsActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.a_fragments_content);
	}

	private static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_toast_tv)).getText().toString();
	}

	private static String text(FragmentsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into the latest AlertDialog's field and presses its OK button. */
	private static void answer(String input) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText field = findEdit(dialog.getWindow().getDecorView());
		field.setText(input);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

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
		DialogHelper.dialog.findViewById(R.id.dialog_ok).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	// S1
	@Test
	public void softSettingsRowsFlipTheirPreferencesAndTheReadersFollow() throws Exception {
		FragmentsActivity activity = open(3);
		ListView list = (ListView) activity.findViewById(R.id.slf_lv);
		String[] desc = app.getResources().getStringArray(R.array.settings_soft_desc);
		assertEquals(5, list.getCount());
		click(list, 0);
		assertTrue(prefs.getBoolean(AppConstants.prefOnlySelf, false));
		click(list, 1);
		assertTrue(prefs.getBoolean(AppConstants.prefOnlyPlay, false));
		assertEquals("重启软件生效", toast());
		click(list, 2);
		assertTrue(prefs.getBoolean(AppConstants.prefGoPlayFirst, false));
		click(list, 3);
		assertTrue(prefs.getBoolean(AppConstants.prefBootPlay, false));
		assertEquals(desc[3], text(activity, R.id.slf_desc));
		click(list, 4);
		assertFalse(prefs.getBoolean(AppConstants.prefHardDecode, true));
		assertEquals(desc[4], text(activity, R.id.slf_desc));
		click(list, 4);
		assertTrue(prefs.getBoolean(AppConstants.prefHardDecode, false));
		// the row shows its state: reopening reads the stored values back
		FragmentsActivity again = open(3);
		ListView list2 = (ListView) again.findViewById(R.id.slf_lv);
		assertTrue(((com.veldatia.bean.Option) list2.getAdapter().getItem(0)).isEnabled());
		assertTrue(((com.veldatia.bean.Option) list2.getAdapter().getItem(4)).isEnabled());
		click(list2, 0);
		assertFalse(prefs.getBoolean(AppConstants.prefOnlySelf, true));
		assertFalse(((com.veldatia.bean.Option) list2.getAdapter().getItem(0)).isEnabled());
	}

	// S2
	@Test
	public void fontSizeIsStoredAndScalesTheTextOnTheNextStart() throws Exception {
		FragmentsActivity activity = open(4);
		ListView list = (ListView) activity.findViewById(R.id.slf_lv);
		assertTrue(((com.veldatia.bean.Option) list.getAdapter().getItem(2)).isEnabled());
		click(list, 4);
		assertEquals(4, prefs.getInt(AppConstants.prefFontSizeScale, 2));
		assertEquals("重启软件生效", toast());
		assertFalse(((com.veldatia.bean.Option) list.getAdapter().getItem(2)).isEnabled());
		Robolectric.buildActivity(VeldaTiaActivity.class).setup();
		float middle = app.getResources().getDimension(R.dimen.text_middle);
		assertEquals(middle * 1.5f, AppConstants.textSizeMiddle, 0.01f);
	}
}
