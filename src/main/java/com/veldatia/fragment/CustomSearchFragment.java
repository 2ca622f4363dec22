/*
 * Searches by first letters typed on an on-screen keyboard, test-plays the chosen result and saves
 * it to the cloud list or to favourites. Key taps build a keyword, and startSearch runs a
 * SearchQueryThread that reports back through SearchHandler. Choosing a result is expected to set
 * resultTitle and sourceUrl, which the VitamioPlayer and the save methods then use. The handler is
 * made when the fragment is constructed, so messages can be posted at any time. The three action
 * buttons stay grey and unfocusable until enableAddButtons runs.
 */
package com.veldatia.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.ListTextAdapter;
import com.veldatia.adapter.StringArrayAdapter;
import com.veldatia.bean.Announcement;
import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;
import com.veldatia.view.VitamioPlayer;

import io.vov.vitamio.LibsChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomSearchFragment extends Fragment {
	Context context;
	
	private GridView keyboard;
	
	TextView searchInput;
	
	VitamioPlayer player;
	
	ProgressBar loadingBar, videoLoadingBar;
	
	TextView testStateText;
	
	TextView testButton; // 测试
	
	TextView addToCloudButton;
	
	TextView addToCollectButton;
	
	ListView resultList;
	
	private TextView emptyView;
	
	/**
	 * Index of the chosen row in the result list.
	 */
	int selectedResult = 0;
	
	String resultTitle = "";
	
	String sourceUrl = "";

	String pendingKeyword = "";
	
	/**
	 * 26 letters, 10 digits and one delete key make 37 keys. In six columns that is six full rows
	 * plus one key on a seventh row.
	 */
	String[] keyboardKeys = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "删" };
	
	ListTextAdapter resultAdapter;
	
	/**
	 * Search results grouped by string key; it is created empty in onCreate.
	 */
	Map<String, List<Announcement>> resultsByKey;
	
	List<Announcement> results;
	
	YundanDatabase playlistDao;
	
	int connectCount = 1;
	
	/**
	 * Built at construction, so it holds this fragment before onCreate has set up the database.
	 */
	Handler handler = new SearchHandler(this);
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this.getActivity();
		playlistDao = new YundanDatabase(context);
		resultsByKey = new HashMap<String, List<Announcement>>();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.c_search, null);

		searchInput = (TextView) root.findViewById(R.id.csearch_edit);
		searchInput.setBackgroundResource(R.drawable.search_bg);
		searchInput.setTextSize(AppConstants.textSizeMiddle);
		searchInput.setTextColor(Color.WHITE);
		searchInput.setHint("按首字母搜索");

		keyboard = (GridView) root.findViewById(R.id.csearch_keyboard);
		keyboard.setNumColumns(6);
		final StringArrayAdapter adapter = new StringArrayAdapter(context, keyboardKeys);
		adapter.useWhiteText();
		keyboard.setAdapter(adapter);
		keyboard.setFocusable(true);
		// The keyboard gets focus first, so a remote starts on the letter keys.
		keyboard.requestFocus();
		keyboard.setSelector(R.drawable.selector_item_search);
		keyboard.setOnItemClickListener(new SearchKeypadClickListener(this));

		resultList = (ListView) root.findViewById(R.id.csearch_list);
		resultList.setSelector(R.drawable.selector_custom_item_bg);
		resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
		resultList.setOnFocusChangeListener(new SearchResultFocusListener(this));
		resultList.setOnItemSelectedListener(new SearchItemSelectListener(this));

		emptyView = new TextView(context);
		emptyView.setTextSize(AppConstants.textSizeMiddle);
		emptyView.setTextColor(Color.WHITE);
		emptyView.setText("搜索结果为空");
		emptyView.setGravity(Gravity.CENTER);
		// The empty view is made in code, so it has to be added to the list's parent for
		// setEmptyView to be able to show it. This depends on the list having a parent in the
		// layout.
		final ViewGroup parent = (ViewGroup) resultList.getParent();
		parent.addView(emptyView);
		resultList.setEmptyView(emptyView);

		loadingBar = (ProgressBar) root.findViewById(R.id.csearch_loading);
		loadingBar.setVisibility(View.INVISIBLE);

		player = (VitamioPlayer) root.findViewById(R.id.csearch_vitamio);
		player.setFocusable(false);
		player.setVideoChroma(0);

		player.setOnErrorListener(new SearchErrorListener(this));
		player.setOnBufferingUpdateListener(new SearchBufferingListener(this));
		player.setOnPreparedListener(new SearchPreparedListener(this));
		player.setFocusable(false);

		testStateText = (TextView) root.findViewById(R.id.csearch_test_state_tv);
		testStateText.setTextSize(AppConstants.textSizeMiddle);
		testStateText.setTextColor(Color.WHITE);
		videoLoadingBar = (ProgressBar) root.findViewById(R.id.csearch_video_loading);
		videoLoadingBar.setVisibility(View.INVISIBLE);
		LibsChecker.checkVitamioLibs((Activity) context);

		testButton = (TextView) root.findViewById(R.id.csearch_test_tv);// 重新播放测试
		testButton.setTextSize(AppConstants.textSizeMiddle);
		testButton.setText("重新播放测试");
		testButton.setTextColor(Color.WHITE);
		testButton.setBackgroundResource(R.drawable.selector_custom_item_bg);
		testButton.setOnClickListener(new SearchRetryClickListener(this));
		// Each action button gets its own key listener, which controls how focus moves between
		// them.
		testButton.setOnKeyListener(new SearchListKeyListener(this));

		addToCloudButton = (TextView) root.findViewById(R.id.csearch_add_tv);
		addToCloudButton.setTextSize(AppConstants.textSizeMiddle);
		addToCloudButton.setText("添加到云单");
		addToCloudButton.setTextColor(Color.WHITE);
		addToCloudButton.setBackgroundResource(R.drawable.selector_custom_item_bg);
		addToCloudButton.setOnKeyListener(new SearchSelectKeyListener(this));
		addToCloudButton.setOnClickListener(new SearchAddClickListener(this));

		addToCollectButton = (TextView) root.findViewById(R.id.csearch_add2_tv);
		addToCollectButton.setTextSize(AppConstants.textSizeMiddle);
		addToCollectButton.setText("添加到收藏");
		addToCollectButton.setTextColor(Color.WHITE);
		addToCollectButton.setBackgroundResource(R.drawable.selector_custom_item_bg);
		addToCollectButton.setOnKeyListener(new SearchFocusKeyListener(this));
		addToCollectButton.setOnClickListener(new SearchFavoriteClickListener(this));

		// Runs last because it needs all three buttons found.
		disableAddButtons();

		return root;
	}
	
	// a delay of 0 sends the message at once
	static void sendMessage(final CustomSearchFragment fragment, final int what, final int delay) {
		if (fragment.handler != null) {
			final Message msg = new Message();
			msg.what = what;
			msg.arg1 = 0;
			if (delay == 0) {
				fragment.handler.sendMessage(msg);
			} else {
				// The delay is in milliseconds, as the Handler API expects.
				fragment.handler.sendMessageDelayed(msg, delay);
			}
		}
	}
	
	static void startSearch(final CustomSearchFragment fragment, final String key) {
		// A new thread is started for each call, and threads from earlier calls are not stopped.
		new SearchQueryThread(fragment, key).start();
	}
	
	final void disableAddButtons() {

		testButton.setFocusable(false);
		testButton.setTextColor(Color.GRAY);
		
		addToCollectButton.setFocusable(false);
		addToCollectButton.setTextColor(Color.GRAY);
		
		addToCloudButton.setFocusable(false);
		addToCloudButton.setTextColor(Color.GRAY);

	}
	
	static void enableAddButtons(final CustomSearchFragment fragment) {
		fragment.testButton.setFocusable(true);
		fragment.testButton.setTextColor(Color.WHITE);
		fragment.addToCollectButton.setFocusable(true);
		fragment.addToCollectButton.setTextColor(Color.WHITE);
		fragment.addToCloudButton.setFocusable(true);
		fragment.addToCloudButton.setTextColor(Color.WHITE);
		// Focus moves to the cloud-list button so the user can add the result right away.
		fragment.addToCloudButton.requestFocus();
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Builds a one-source channel from resultTitle and sourceUrl. The success toast is shown in
	 * either case.
	 */
	public final void  saveToFavorites() {
		Channel channel = new Channel();
		channel.setName(resultTitle);
		StreamSource source = new StreamSource();
		source.setName("搜索源");
		source.setUrl(sourceUrl);
		channel.addSource(source);
		// Checking first means a repeated save does not add the same channel to favourites twice.
		if (!playlistDao.isFavorite(channel)) {
			playlistDao.addFavorite(channel);
		}
		ToastHelper.showToast(context,"添加成功！！！");
	}
	
	/**
	 * The toast is shown as soon as the thread starts, without waiting for it to finish.
	 */
	public final void  addEntryAsync(Channel channelEntry, StreamSource streamSource){
		SearchAddThread searchAddThread = new SearchAddThread(this,channelEntry,streamSource);
		searchAddThread.start();
		ToastHelper.showToast(context,"添加成功！！！");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CustomSearchFragment");
		try {
			// Playback is stopped only while the player is playing. Any error from the player is
			// printed so that onPause can still finish.
			if (player != null && player.isPlaying()) {
				player.pause();
				player.stopPlayback();
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CustomSearchFragment");
	}
	
}
