/*
 * Runs the main screen. It shows a menu bar over one of five tab fragments, starts an update check
 * and keeps a clock string refreshed while the activity is in the foreground. onResume sets
 * isRunning, starts a new ticker thread that calls tick, and reloads the saved background. onPause
 * clears isRunning. tick writes infoText, and tickHandler is the Handler bound to this activity.
 */
package com.veldatia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.veldatia.fragment.MCustomFragment;
import com.veldatia.fragment.MHuiboFragment;
import com.veldatia.fragment.MSettingsFragment;
import com.veldatia.fragment.MTypeListFragment;
import com.veldatia.fragment.MVeldaTiaFragment;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;
import com.veldatia.playback.DateUtils;
import com.veldatia.playback.StorageUtils;
import com.veldatia.view.MenuView;

/**
 * Main screen: the menu tab bar over one of the five main fragments, with a clock and an update
 * notice.
 */
public class MainActivity extends FragmentActivity {
	Context context = this;
	private View rootView;
	private SharedPreferences prefs;
	private MenuView menuView;
	TextView infoView, updateNoticeView;
	String infoText = "";
	boolean isRunning = false;
	Handler tickHandler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main);
		rootView = findViewById(R.id.a_main_root);
		// The preferences are cached once here and read again on each onResume.
		prefs = getSharedPreferences("sp", Context.MODE_PRIVATE);
		infoView = (TextView) findViewById(R.id.a_main_info);
		infoView.setTextSize(AppConstants.textSizeMiddle);
		updateNoticeView = (TextView) findViewById(R.id.a_main_update);
		updateNoticeView.setTextSize(AppConstants.textSizeSmall);
		menuView = (MenuView) findViewById(R.id.a_main_menu);
		menuView.setItems(getResources().getStringArray(R.array.a_main_menu_items));
		menuView.setListener(new RemoteKeyHandler(this));
		// The menu takes focus at start, so remote keys go to it and then to the listener.
		menuView.requestFocus();
		// The first tab is shown at launch.
		showTab(0);
		// The listener is registered before update is called, so the result of the check reaches
		// it.
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
		UmengUpdateAgent.update(this);
	}

	/**
	 * Shows the fragment of menu item index: 0 live, 1 all platforms, 2 replay, 3 custom, 4
	 * settings.
	 */
	final void showTab(int index) {
		Fragment fragment;
		switch (index) {
		case 0:
			fragment = new MVeldaTiaFragment();
			break;
		case 1:
			fragment = new MTypeListFragment();
			break;
		case 2:
			fragment = new MHuiboFragment();
			break;
		case 3:
			fragment = new MCustomFragment();
			break;
		case 4:
			fragment = new MSettingsFragment();
			break;
		default:
			// An index outside 0 to 4 returns without changing the current fragment.
			return;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.a_main_content, fragment).commit();
	}

	/**
	 * Runs on MainActivityTickerThread once a second; MainHandler shows infoText.
	 */
	final void tick() {
		// Only the string is stored here; no view is touched, and the display is left to the
		// handler.
		infoText = DateUtils.formatDateTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared before each new ticker thread is started; onResume sets it true again and starts
		// another thread on every resume.
		isRunning = false;
		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);
		isRunning = true;
		new MainActivityTickerThread(this).start();
		String background = prefs.getString(AppConstants.prefBackground, "");
		Bitmap bitmap = null;
		// Unlike FragmentsActivity.showBackground, a missing file has no fallback bitmap; it falls
		// straight to the default drawable.
		if (!"".equals(background)) {
			String fileName = BitmapUtils.getFileName(background);
			bitmap = StorageUtils.loadBackgroundBitmap(fileName);
		}
		if (bitmap != null) {
			rootView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			rootView.setBackgroundResource(R.drawable.background);
		}
	}
}
