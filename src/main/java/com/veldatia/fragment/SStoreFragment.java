/*
 * Shows the user's favourite channels in a list with a description pane and a delete button,
 * backed by a YundanDatabase. onCreate opens the database and starts StoreLoadThread with this
 * fragment, and the StoreHandler field is built with the fragment when it is constructed.
 * onCreateView builds the list, attaches click and focus listeners and adds a message view that
 * the list shows while it has nothing to display. Page start and end go to Umeng analytics.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.ChannelAdapter;
import com.veldatia.bean.Channel;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;

import java.util.List;

public class SStoreFragment extends Fragment {
	Context context;

	YundanDatabase dataManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();

		dataManager = new YundanDatabase(context);

		// The thread starts before onCreateView, while favoriteList, adapter, favorites and the
		// buttons are still null.
		StoreLoadThread loadThread = new StoreLoadThread(this);
		loadThread.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.s_sf, null);

		favoriteList = (ListView) rootView.findViewById(R.id.ssf_lv);

		favoriteList.setNextFocusRightId(R.id.ssf_delete_tv);
		favoriteList.setCacheColorHint(0x00000000);

		favoriteList.setOnItemClickListener(new StoreItemClickListener(this));
		favoriteList.setOnFocusChangeListener(new StoreFocusListener(this));

		TextView emptyView = new TextView(context);
		emptyView.setTextSize(AppConstants.textSizeMiddle);
		emptyView.setTextColor(Color.WHITE);
		emptyView.setText("您的收藏列表为空！您可在播放界面添加直播频道到收藏列表");

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		emptyView.setLayoutParams(layoutParams);
		emptyView.setGravity(Gravity.CENTER);

		((ViewGroup) favoriteList.getParent()).addView(emptyView);
		favoriteList.setEmptyView(emptyView);

		descView = (TextView) rootView.findViewById(R.id.ssf_desc);
		descView.setTextSize(AppConstants.textSizeSmall);
		descView.setTextColor(Color.DKGRAY);

		deleteView = (TextView) rootView.findViewById(R.id.ssf_delete_tv);
		deleteView.setTextSize(AppConstants.textSizeMiddle);
		deleteView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));
		deleteView.setBackgroundResource(R.drawable.selector_submit_bg);

		deleteView.setOnClickListener(new StoreDeleteClickListener(this));
		deleteView.setText("");
		// The delete button starts with no label and cannot take focus.
		deleteView.setFocusable(false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SStoreFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SStoreFragment");
	}

	TextView deleteView;

	ListView favoriteList;

	private TextView descView;

	List<Channel> favorites;

	ChannelAdapter adapter;

	int selectedIndex = 0;

	/**
	 * Field initializers run when the fragment object is built, so this handler exists before
	 * onCreate starts the load thread.
	 */
	Handler handler = new StoreHandler(this);
}
