/*
 * Shows app version details and checks for updates through the Umeng update agent. onCreateView
 * reuses the feedback page's layout and ids, fills the list from the settings_update strings with
 * the version code and version name appended to the first two entries, and gives the check button
 * focus. onActivityCreated runs a silent check; checkUpdate(true) shows a toast and forces one.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.veldatia.R;
import com.veldatia.adapter.StringArrayAdapter;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.PrefsHelper;
import com.veldatia.playback.ToastHelper;

public class SUpdateFragment extends Fragment {
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.s_mf, null);

		menuItems = context.getResources().getStringArray(
				R.array.settings_update);

		// settings_update needs at least two entries; any exception is printed, and the list keeps
		// whatever was appended before it.
		try {
			menuItems[0] += PrefsHelper.getVersionCode(context, "com.veldatia");
			menuItems[1] += PrefsHelper.getVersionName(context, "com.veldatia");
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringArrayAdapter adapter = new StringArrayAdapter(
				context, menuItems);
		adapter.alignLeft();

		listView = (ListView) rootView.findViewById(R.id.smf_lv);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setNextFocusRightId(R.id.smf_submit_tv);
		listView.setCacheColorHint(0x00000000);
		listView.setAdapter(adapter);

		Scroller scroller = new Scroller(context);

		descView = (TextView) rootView.findViewById(R.id.smf_desc);
		descView.setTextSize(AppConstants.textSizeSmall);
		descView.setTextColor(Color.DKGRAY);

		checkView = (TextView) rootView.findViewById(R.id.smf_submit_tv);
		checkView.setTextSize(AppConstants.textSizeMiddle);
		checkView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));
		checkView.setText("检查更新");
		checkView.setBackgroundResource(R.drawable.selector_submit_bg);
		checkView.setFocusable(true);
		checkView.requestFocus();

		checkView.setOnClickListener(new UpdateClickListener(this));

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		checkUpdate(false);
	}

	void checkUpdate(boolean bForceRefresh){
		if(bForceRefresh){
			ToastHelper.showToast(context, "正在后台检测更新");
		}
		// Updates may be checked on any network and the agent shows no popup of its own; results
		// go to UpdateReturnedListener, which is told whether the check was forced.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// Both listeners are registered before update or forceUpdate is called, so they are in
		// place when the result comes back.
		UmengUpdateAgent
				.setUpdateListener(new UpdateReturnedListener(this, bForceRefresh));
		UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(this));

		if (bForceRefresh) {
			UmengUpdateAgent.forceUpdate(context);
		} else {
			UmengUpdateAgent.update(context);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SUpdateFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SUpdateFragment");
	}

	private String[] menuItems;

	private ListView listView;

	private TextView descView;

	private TextView checkView;
}
