/*
 * A screen with a program list, a description line and two action texts, play and add to the live
 * platform list. onCreate sets the context, the database and the "sp" preferences. onCreateView
 * builds the views and starts both action texts grey and unfocusable. onActivityCreated then
 * creates the ShareHandler, posts message 1 and starts ShareListLoadThread. The static helpers
 * take the fragment as an argument, so handler, thread and listener classes can switch the buttons
 * and show the result dialogs through them.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.ProgramAdapter;
import com.veldatia.bean.DataSource;
import com.veldatia.bean.ProgramDetail;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.StorageUtils;
import com.veldatia.view.DialogHelper;

import java.util.List;

/**
 * 自定义分享节目
 */
public class CustomShareFragment extends Fragment {

	ListView listView;
	TextView playText,addText;
	ProgressBar loadingBar;
	
	List<ProgramDetail> items;
	ProgramAdapter listAdapter;
	
	int selectedIndex = 0;
	DataSource platform;
	
	Context context;
	private Handler handler;
	SharedPreferences preferences;
	YundanDatabase platformRepository;
	
	/**
	 * Greys both action texts and makes them unfocusable, then moves focus to the list, so a D-pad
	 * cannot reach the buttons until enableButtons reverses each of these steps.
	 */
	final void disableButtons(){
		addText.setFocusable(false);
		playText.setFocusable(false);
		addText.setTextColor(Color.GRAY);
		playText.setTextColor(Color.GRAY);
		listView.requestFocus();
	}
	
	/**
	 * Does nothing while handler is null, which is the case until onActivityCreated creates it.
	 * arg1 is always 0.
	 */
	final void postMessage(int msgType) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = msgType;
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Mirror of disableButtons: restores focusability and white text, then puts focus on the play
	 * text rather than the list.
	 */
	static void enableButtons(CustomShareFragment fragment) {
		fragment.addText.setFocusable(true);
		fragment.playText.setFocusable(true);
		fragment.addText.setTextColor(Color.WHITE);
		fragment.playText.setTextColor(Color.WHITE);
		fragment.playText.requestFocus();
	}
	
	static void showAddSuccessDialog(CustomShareFragment fragment) {
		// the platform list is reloaded on next resume
		AppConstants.isFirstRun = true;
		// The dialog body is read from the add_success raw resource, and ShareDialogCallback
		// handles the ok and exit buttons.
		DialogHelper.showMessageDialog(fragment.context,
				StorageUtils.readRawResource(fragment.context, R.raw.add_success),
				R.string.ok, R.string.exit, new ShareDialogCallback(fragment));
	}
	
	static void showDownloadFailDialog(CustomShareFragment fragment) {
		// The failure dialog uses a literal message, and ShareDialogDismissListener handles the ok
		// and cancel buttons.
		DialogHelper.showMessageDialog(fragment.context, "下载失败", R.string.ok,
				R.string.cancle, new ShareDialogDismissListener(fragment));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The handler must exist before postMessage(1), because postMessage drops the message
		// while handler is null.
		handler = new ShareHandler(this);
		postMessage(1);
		// The load thread starts only after the handler exists, so any message it posts back has
		// somewhere to go.
		new ShareListLoadThread(this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		platformRepository = new YundanDatabase(context);
		// The other fragments open the same "sp" file.
		preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout params from container are not applied to the root.
		View rootView = inflater.inflate(R.layout.c_sf, null);
		
		listView = (ListView) rootView.findViewById(R.id.csf_lv);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setNextFocusRightId(R.id.clf_submit_tv);
		// A cache color hint of 0 means a transparent hint, so the custom selector background
		// shows through while scrolling.
		listView.setCacheColorHint(0);
		listView.setSelector(R.drawable.selector_custom_item_bg);
		listView.setOnItemClickListener(new ShareItemClickListener(this));
		listView.setOnFocusChangeListener(new ShareFocusListener(this));
		// These zero ids are set after the right-focus id above and replace it, so the list has no
		// explicit right or down focus target.
		listView.setNextFocusRightId(0);
		listView.setNextFocusDownId(0);
		
		descText = (TextView)rootView.findViewById(R.id.csf_desc);
		descText.setTextSize(AppConstants.textSizeSmall);
		
		playText = (TextView)rootView.findViewById(R.id.csf_play_tv);
		playText.setTextSize(AppConstants.textSizeMiddle);
		playText.setText("播放");
		playText.setBackgroundResource(R.drawable.selector_custom_item_bg);
		playText.setFocusable(true);
		playText.setOnClickListener(new SharePlayClickListener(this));
		
		addText = (TextView)rootView.findViewById(R.id.csf_down_tv);
		addText.setTextSize(AppConstants.textSizeMiddle);
		addText.setText("添加到直播平台列表");
		addText.setBackgroundResource(R.drawable.selector_custom_item_bg);
		addText.setFocusable(true);
		addText.setOnClickListener(new ShareDownloadClickListener(this));
		
		// The buttons start disabled and are only re-enabled by enableButtons.
		disableButtons();
		
		loadingBar = (ProgressBar) rootView.findViewById(R.id.csf_loading);
		// The loading bar starts hidden.
		loadingBar.setVisibility(View.INVISIBLE);
		
		return rootView;
	}
	
	private TextView descText; 
	

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page opened in onResume under the same name.
		MobclickAgent.onPageEnd("CustomShareFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CustomShareFragment");
	}

}
