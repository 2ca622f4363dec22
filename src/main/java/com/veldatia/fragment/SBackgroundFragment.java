/*
 * Background picker showing the available backgrounds in a three-column grid. onActivityCreated
 * reads the stored background from preferences and then starts BackgroundListLoadThread, so the
 * thread can compare entries against the current choice. The handler is created by its field
 * initializer, and the static postMessage lets other classes send it messages. The change callback
 * is supplied from outside through setCallback.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.BackgroundGridAdapter;
import com.veldatia.bean.UserInfo;
import com.veldatia.loader.AppConstants;

import java.util.List;

public class SBackgroundFragment extends MyFragment {

	ProgressBar loadingBar;
	GridView gridView;
	BackgroundGridAdapter backgroundAdapter;
	
	List<UserInfo> backgrounds;
	
	Context context;
	BackgroundChangeCallback callback;
	SharedPreferences preferences;	
	/**
	 * Holds the stored background read in onActivityCreated. It stays empty before that and when
	 * nothing has been stored.
	 */
	String savedBackground = "";
	Handler handler = new BackgroundHandler(this);
	
	/**
	 * Sends an immediate message with arg1 set to 0, and does nothing if the handler is null.
	 */
	static void postMessage(SBackgroundFragment fragment, int msgType) {
		if (fragment.handler != null) {
			Message msg = new Message();
			msg.what = msgType;
			msg.arg1 = 0;
			fragment.handler.sendMessage(msg);
		}
	}
		
	/**
	 * callback stays null until this is called; this class only stores it for the listener and
	 * handler classes.
	 */
	public final void setCallback(final BackgroundChangeCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		// Read before the load thread starts, so the thread sees the stored value.
		savedBackground = preferences.getString(AppConstants.prefBackground, "");
		new BackgroundListLoadThread(this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.s_bf, null);
		
		gridView = (GridView) rootView.findViewById(R.id.s_bf_type);
		gridView.setNumColumns(3);
		gridView.setGravity(Gravity.CENTER);
		// The dp_30 dimension is converted to pixels and truncated to an int for the vertical
		// spacing.
		gridView.setVerticalSpacing((int) context.getResources().getDimension(
				R.dimen.dp_30));
		gridView.setSelector(R.drawable.selector_grid);
		gridView.setOnItemClickListener(new BackgroundItemClickListener(this));
		
		loadingBar = (ProgressBar) rootView.findViewById(R.id.s_bf_loading);
		// The loading bar starts hidden.
		loadingBar.setVisibility(View.INVISIBLE);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume starts under the same name.
		MobclickAgent.onPageEnd("SBackgroundFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SBackgroundFragment");
	}

	

}
