/*
 * Hosts one settings page or custom tool inside a titled frame and keeps the saved background and
 * the analytics page tracking in step with the activity lifecycle. onCreate reads the "title" and
 * "type" extras, builds the matching fragment and places it in the content container. onResume
 * reads the background setting from the "sp" preferences and passes it to showBackground.
 * showBackground is static and takes the activity as a parameter, so it can be called with any
 * instance of this class.
 */
package com.veldatia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.fragment.CustomBackupFragment;
import com.veldatia.fragment.CustomLocalFragment;
import com.veldatia.fragment.CustomSearchFragment;
import com.veldatia.fragment.CustomShareFragment;
import com.veldatia.fragment.SBackgroundFragment;
import com.veldatia.fragment.SListFragment;
import com.veldatia.fragment.SMoreFragment;
import com.veldatia.fragment.SStoreFragment;
import com.veldatia.fragment.STypeListFragment;
import com.veldatia.fragment.SUpdateFragment;
import com.veldatia.fragment.SYundanCategoryFragment;
import com.veldatia.fragment.SYundanChannelFragment;
import com.veldatia.fragment.SYundanFragment;
import com.veldatia.fragment.SYundanSourceFragment;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;
import com.veldatia.playback.StorageUtils;

/**
 * Hosts one settings page or custom tool, chosen by the "type" extra and titled by the "title"
 * extra.
 */
public class FragmentsActivity extends FragmentActivity {
	Context context = this;
	private View rootView;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_fragments);
		rootView = findViewById(R.id.a_fragments_root);
		titleView = (TextView) findViewById(R.id.a_fragments_title);
		titleView.setTextSize(AppConstants.textSizeLargeSuper);
		titleView.setText(getIntent().getStringExtra("title"));
		// The type defaults to -1 when the extra is absent. The value -1, like 14, reaches the
		// default branch and returns, which leaves the title set but no fragment in the content
		// area.
		int type = getIntent().getIntExtra("type", -1);
		Fragment fragment;
		// 0-7 settings menu, 8-10 cloud-list editors, 11-15 custom tools (14 unused).
		switch (type) {
		case 0:
			fragment = new STypeListFragment();
			break;
		case 1:
			fragment = new SYundanFragment();
			break;
		case 2:
			fragment = new SStoreFragment();
			break;
		case 3:
		case 4:
			fragment = new SListFragment();
			// Types 3 and 4 share one fragment class, so the type is handed on through the
			// arguments bundle under "type".
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			fragment.setArguments(bundle);
			break;
		case 6:
			SBackgroundFragment backgroundFragment = new SBackgroundFragment();
			// The background page receives a callback bound to this activity.
			backgroundFragment.setCallback(new FragmentsCallbackAdapter(this));
			fragment = backgroundFragment;
			break;
		case 5:
			fragment = new SUpdateFragment();
			break;
		case 7:
			fragment = new SMoreFragment();
			break;
		case 8:
			fragment = new SYundanCategoryFragment();
			break;
		case 9:
			fragment = new SYundanChannelFragment();
			break;
		case 10:
			fragment = new SYundanSourceFragment();
			break;
		case 11:
			fragment = new CustomSearchFragment();
			break;
		case 12:
			fragment = new CustomLocalFragment();
			break;
		case 13:
			fragment = new CustomShareFragment();
			break;
		case 15:
			fragment = new CustomBackupFragment();
			break;
		default:
			return;
		}
		// Replace swaps out any fragment already in the container. savedInstanceState is not
		// checked, so this runs again on every onCreate.
		getSupportFragmentManager().beginTransaction().replace(R.id.a_fragments_content, fragment).commit();
	}

	/**
	 * Shows the background saved under URL background, or the default one for "" or a missing
	 * file.
	 */
	static void showBackground(FragmentsActivity activity, String background) {
		Bitmap bitmap = null;
		// An empty setting skips the file lookup entirely, so bitmap stays null and the packaged
		// default drawable is used.
		if (!"".equals(background)) {
			String fileName = BitmapUtils.getFileName(background);
			bitmap = StorageUtils.loadBackgroundBitmap(fileName);
			// A background just downloaded may still be being saved: use the bitmap the download left.
			if (bitmap == null) {
				bitmap = AppConstants.background;
			}
		}
		// The default drawable is also used when both the saved file and the fallback bitmap are
		// null.
		if (bitmap != null) {
			activity.rootView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			activity.rootView.setBackgroundResource(R.drawable.background);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentsActivity");
		MobclickAgent.onResume(this);
		// The background is read again on every resume, so a change made elsewhere shows when the
		// user returns.
		showBackground(this, getSharedPreferences("sp", Context.MODE_PRIVATE).getString(AppConstants.prefBackground, ""));
	}
}
