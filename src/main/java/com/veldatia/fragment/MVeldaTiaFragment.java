/*
 * Three-pane live TV screen: a platform list, a category list and a channel grid. loadPlatforms
 * builds the platform list from an optional recommended playlist, then the yundan and store
 * sources, and loads the first entry on a ChannelLoadThread. Picking a platform resets the
 * category and channel indexes and loads that platform. loadChannels posts message 6 and hands a
 * ChannelLoadCallback to ChannelLoader. onResume rebuilds all platforms when AppConstants.isReady
 * is set; otherwise it reloads the current platform if its type is "store" or "yundan".
 */
package com.veldatia.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.CategoryListAdapter;
import com.veldatia.adapter.ChannelListAdapter;
import com.veldatia.adapter.TypeListAdapter;
import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.playback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MVeldaTiaFragment extends MyFragment {
	
	ListView platformList;
	GridView channelGrid;
	ListView categoryList;
	ProgressBar loadingBar;
	
	List<DataSource> platforms;	
	TypeListAdapter platformAdapter;
	
	List<ChannelCategory> categories;
	CategoryListAdapter categoryAdapter;
	
	List<Channel> channels;
	ChannelListAdapter channelAdapter;
	
	List<Channel> categoryChannels;
	
	Context context;
	
	int selectedPlatform = 0;
	int selectedCategory = 0;
	int selectedChannel = 0;
	int selectedCategoryId = 0;
	String lastPlatformName = "";
	
	Handler handler = new VeldaTiaHandler(this);
	
	private SharedPreferences preferences;
	private YundanDatabase platformRepository;
	private String recommendedFileName = "";
	
	/**
	 * Builds a new platform list on each call. For example, with playlists [a.txt, veldatia.txt]
	 * and no stored name, the result is [veldatia.txt entry, yundan source, store source]. With no
	 * match, or an empty database, the yundan source is at index 0. selectedPlatform is not
	 * changed here.
	 */
	private void loadPlatforms() {
		// Falls back to "veldatia.txt" when no recommended file name is stored.
		recommendedFileName = preferences.getString(AppConstants.prefRecommendFileName, "veldatia.txt");
		
		platforms = new ArrayList<DataSource>();
		DataSource recommended = null;
		
		List<DataSource> playlists = platformRepository.loadPlaylists();
		// A null or empty playlist list only shows a toast, and the two built-in sources are still
		// added below.
		if ((playlists == null) || (playlists.size() == 0)) {
			ToastHelper.showToast(context, "获取数据失败");
		} else {
			int size = playlists.size();
			for (int i = 0; i < size; i++) {
				// The loop does not stop at a match, so when several playlists share the file name
				// the last one wins.
				if (recommendedFileName.equals(playlists.get(i).getFileName()) == true) {
					recommended = playlists.get(i);
				}
			}	
		}		
		
		if (recommended != null) {		
			platforms.add(recommended);
		}
		
		// These two entries are always added, so platforms has at least two items and get(0) below
		// cannot fail.
		platforms.add(ChannelLoader.createYundanSource(context,preferences,1));					
		platforms.add(ChannelLoader.createStoreSource(context,preferences,2));
		
		// The first entry is loaded with the first-load flag set to true.
		new ChannelLoadThread(this, platforms.get(0), true).start();
	}
	
	private ScaleAnimation showAnimation;
	private ScaleAnimation hideAnimation;
	
	/**
	 * A delay of 0 sends the message at once; otherwise it runs after delay milliseconds. For
	 * example, loadChannels calls postMessageDelayed(6, 0).
	 */
	final void postMessageDelayed(int msgType, int delay) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = msgType;
			msg.arg1 = 0;
			if (delay == 0) {
				handler.sendMessage(msg);
			} else {
				handler.sendMessageDelayed(msg, delay);
			}
		}
	}
	
	/**
	 * The new platform has its own category and channel lists, so both indexes reset to 0.
	 * selectedCategoryId is kept.
	 */
	static void selectPlatform(MVeldaTiaFragment fragment, int position) {
		fragment.selectedPlatform = position;
		fragment.selectedCategory = 0;
		fragment.selectedChannel = 0;
		// The list highlight is updated before the load thread starts, and that thread gets the
		// first-load flag set to false.
		fragment.platformAdapter.setSelectedPosition(fragment.selectedPlatform);
		fragment.platformAdapter.notifyDataSetChanged();
		new ChannelLoadThread(fragment, fragment.platforms.get(position), false).start();
	}
	
	/**
	 * Same dialog as in MTypeListFragment, but the positive button goes to
	 * PlatformPasswordListener with the entered text field and source.
	 */
	static void showPasswordDialog(MVeldaTiaFragment fragment, DataSource source) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		EditText editText = new EditText(fragment.context);
		editText.setTextSize(AppConstants.textSizeMiddle);
		builder.setTitle("平台已加密，请输入密码");
		builder.setView(editText);
		builder.setPositiveButton(R.string.ok,
				new PlatformPasswordListener(fragment, editText, source));
		builder.setNegativeButton(R.string.cancle,
				new PlatformDialogDismissListener(fragment));
		builder.create().show();
	}
	
	static void loadChannels(MVeldaTiaFragment fragment, DataSource source, boolean firstLoad) {
		// Message 6 is queued before loadSource is called, so the handler receives it ahead of
		// anything the load posts afterwards.
		fragment.postMessageDelayed(6, 0);
		// The firstLoad flag travels with the callback, so the result handling can tell an initial
		// load from a user selection.
		ChannelLoadCallback callback = new ChannelLoadCallback(fragment, firstLoad);
		ChannelLoader.loadSource(fragment.context, source, callback);
	}
	
	static void showLoading(MVeldaTiaFragment fragment) {
		if (fragment.loadingBar != null) {
			fragment.loadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	static void hideLoading(MVeldaTiaFragment fragment) {
		if (fragment.loadingBar != null) {
			fragment.loadingBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Preferences and the database must be set before loadPlatforms, which reads both.
		preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		platformRepository = new YundanDatabase(context);
		loadPlatforms();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.m_yf, null);
		showAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(
				context, R.anim.aa);
		// fillAfter keeps the view at the animation's final scale after it ends. The same setting
		// is used for the hide animation below.
		showAnimation.setFillAfter(true);
		
		hideAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(
				context, R.anim.bb);
		hideAnimation.setFillAfter(true);
		
		platformList = (ListView) rootView.findViewById(R.id.m_yf_type);
		platformList.setOnItemClickListener(new PlatformItemClickListener(this));
		platformList.setOnKeyListener(new RightKeyListener(this));
		platformList.setNextFocusDownId(0);
		// Moving right from the platform list lands on the channel grid, and moving left from the
		// category list also lands on it.
		platformList.setNextFocusRightId(R.id.m_yf_channel);
		platformList.setSelector(R.drawable.selector_grid);
		
		categoryList = (ListView) rootView.findViewById(R.id.m_yf_category);
		categoryList.setOnItemSelectedListener(new CategorySelectListener(this));
		categoryList.setOnKeyListener(new LeftKeyListener(this));
		categoryList.setNextFocusDownId(0);
		categoryList.setNextFocusLeftId(R.id.m_yf_channel);
		categoryList.setSelector(R.drawable.selector_grid);
		
		channelGrid = (GridView) rootView.findViewById(R.id.m_yf_channel);
		channelGrid.setNumColumns(4);
		channelGrid.setGravity(Gravity.CENTER);
		channelGrid.setSelector(R.drawable.selector_grid);
		channelGrid.setOnItemClickListener(new ChannelItemClickListener(this));
	
		loadingBar = (ProgressBar) rootView.findViewById(R.id.m_yf_loading);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MVeldaTiaFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MVeldaTiaFragment");
		
		// The flag is cleared as it is consumed, so one setting causes one full platform rebuild.
		if(AppConstants.isReady){
			
			AppConstants.isReady = false;
			loadPlatforms();
			
		} else {
			
			// Any exception here is printed and the reload is skipped, for example an index past
			// the end of the list.
			try {
				// local platforms may have changed while paused, reload them
				if ( (platforms != null) && 
						( ( "store".equals( platforms.get( selectedPlatform ).getType() ) 
						 || "yundan".equals( platforms.get( selectedPlatform ).getType() ) ) ) ) {
					// The reload passes true as the first-load flag, the same as the initial load.
					new ChannelLoadThread(this, platforms.get(selectedPlatform), true).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	
}
