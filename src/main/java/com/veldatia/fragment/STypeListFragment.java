/*
 * Manages live platforms: a list of data sources from YundanDatabase and four action buttons to
 * recommend, set or clear a password, rename and delete. onCreate opens the database and "sp"
 * preferences, starts LoadPlatformsThread with this fragment and raises two static flags on
 * AppConstants. onCreateView wires the list and buttons to listeners and calls resetButtons, so
 * every button begins blank and unfocusable. updateButtons later fills them for one platform and
 * moves focus to the recommend button, choosing its label by comparing recommendedPlatform with
 * the source's file name.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.TextAdapter;
import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;

import java.util.List;

public class STypeListFragment extends Fragment {
	Context context;

	YundanDatabase dataManager;

	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();

		dataManager = new YundanDatabase(context);

		prefs = context.getSharedPreferences("sp",
				Context.MODE_PRIVATE);

		// The thread starts before onCreateView, so the list, buttons and adapter are still null
		// when it begins.
		LoadPlatformsThread loadThread = new LoadPlatformsThread(this);
		loadThread.start();

		// Static flags, so the change is visible to every reader of AppConstants in the process.
		AppConstants.isReady = true;
		AppConstants.isFirstRun = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.s_tf, null);
		platformList = (ListView) rootView.findViewById(R.id.stf_lv);

		// Pressing right from the list aims at the encrypt button, which resetButtons leaves
		// unfocusable until updateButtons runs.
		platformList.setNextFocusRightId(R.id.stf_encrypt_tv);
		platformList.setCacheColorHint(0x00000000);
		platformList.setOnItemClickListener(new TypeListItemClickListener(this));
		platformList.setOnFocusChangeListener(new TypeListFocusListener(this));

		descView = (TextView) rootView.findViewById(R.id.stf_desc);
		descView.setTextSize(AppConstants.textSizeSmall);
		descView.setTextColor(Color.DKGRAY);

		recommendView = (TextView) rootView.findViewById(R.id.stf_recommend_tv);
		recommendView.setTextSize(AppConstants.textSizeMiddle);
		recommendView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));
		recommendView.setBackgroundResource(R.drawable.selector_submit_bg);

		recommendView.setOnClickListener(new TypeListRecommendClickListener(
				this));

		encryptView = (TextView) rootView.findViewById(R.id.stf_encrypt_tv);
		encryptView.setTextSize(AppConstants.textSizeMiddle);
		encryptView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));
		encryptView.setBackgroundResource(R.drawable.selector_submit_bg);

		encryptView.setOnClickListener(new SetPasswordClickListener(this));

		modifyView = (TextView) rootView.findViewById(R.id.stf_mofify_tv);
		modifyView.setTextSize(AppConstants.textSizeMiddle);
		modifyView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));
		modifyView.setBackgroundResource(R.drawable.selector_submit_bg);

		modifyView.setOnClickListener(new RenamePlatformClickListener(this));

		deleteView = (TextView) rootView.findViewById(R.id.stf_delete_tv);
		deleteView.setTextSize(AppConstants.textSizeMiddle);
		deleteView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));
		deleteView.setBackgroundResource(R.drawable.selector_submit_bg);

		deleteView.setOnClickListener(new DeletePlatformClickListener(this));

		resetButtons();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("STypeListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("STypeListFragment");
	}

	/**
	 * Blanks and disables all four buttons; it dereferences each view, so it can only run after
	 * onCreateView has assigned them.
	 */
	void resetButtons() {
		recommendView.setText("");
		recommendView.setFocusable(false);

		encryptView.setText("");
		encryptView.setFocusable(false);

		modifyView.setText("");
		modifyView.setFocusable(false);

		deleteView.setText("");
		deleteView.setFocusable(false);
	}

	// Shows the actions available for the platform at the given position
	void updateButtons(int position) {
		// position must be a valid index into platforms, or get throws; a null entry leaves the
		// buttons as they were.
		DataSource source = platforms.get(position);
		if (source != null) {
			// recommendedPlatform starts as "", so no platform matches until it is set, and a null
			// file name simply fails equals. Both branches leave the button focusable; only the
			// label switches between setting and cancelling the recommendation.
			if (recommendedPlatform.equals(source.getFileName())) {
				recommendView.setText("取消设置为推荐直播平台");
				recommendView.setFocusable(true);
			} else {
				recommendView.setText("设置为推荐直播平台");
				recommendView.setFocusable(true);
			}

			// A null or empty password offers encryption; any other value offers to clear it.
			if (source.getPassword() != null && !"".equals(source.getPassword())) {
				encryptView.setText("清除密码");
				encryptView.setFocusable(true);
			} else {
				encryptView.setText("加密");
				encryptView.setFocusable(true);
			}

			// built-in "yundan" and "store" platforms can't be renamed or deleted
			if (source.getCustomFlag() != 0 && !"yundan".equals(source.getType())
					&& !"store".equals(source.getType())) {
				modifyView.setText("修改名称");
				modifyView.setFocusable(true);

				deleteView.setText("删除该直播平台");
				deleteView.setFocusable(true);
			} else {
				modifyView.setText("");
				modifyView.setFocusable(false);

				deleteView.setText("");
				deleteView.setFocusable(false);
			}

			// Focus jumps to the recommend button, which both branches above made focusable.
			recommendView.requestFocus();
		}
	}

	ListView platformList;

	private TextView descView;

	List<DataSource> platforms;

	TextAdapter adapter;

	TextView recommendView;

	TextView encryptView;

	TextView modifyView;

	TextView deleteView;

	int selectedIndex = 0;

	/**
	 * Compared with DataSource file names in updateButtons; empty until something assigns it.
	 */
	String recommendedPlatform = "";

	Handler handler = new PlatformSettingsHandler(this);
}
