/*
 * Three-pane screen: a channel list, a date list and an EPG grid, with a loading bar on top.
 * onActivityCreated starts an EpgLoadThread for the currently selected channel and date. The
 * static helpers let listener and thread classes post messages, queue a delayed load and toggle
 * the loading bar. The three selection indexes start at 0, and key listeners on the two lists move
 * focus sideways between panes.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.veldatia.R;
import com.veldatia.adapter.HuiboChannelAdapter;
import com.veldatia.adapter.DateGridAdapter;
import com.veldatia.adapter.EpgGridAdapter;
import com.veldatia.bean.ChannelEntry;
import com.veldatia.bean.ChannelInfo;
import com.veldatia.bean.EpgItem;

import java.util.List;

public class MHuiboFragment extends MyFragment {

	ListView channelList;
	List<EpgItem> channels;
	HuiboChannelAdapter channelAdapter;		
	
	ListView dateList;
	List<ChannelEntry> dates;
	DateGridAdapter dateAdapter;
	
	GridView epgGrid;
	List<ChannelInfo> programs;
	EpgGridAdapter programAdapter;
	
	ProgressBar loadingBar;
	EpgLoadThread loader;
	
	Context context;
			
	int selectedChannel = 0;
	int selectedProgram = 0;
	int selectedDate = 0;	
	
	/**
	 * Sends an immediate message with arg1 set to 0, and does nothing if the handler is null.
	 */
	static void postMessage(MHuiboFragment fragment, int msgType) {
		if (fragment.handler != null) {
			Message msg = new Message();
			msg.what = msgType;
			msg.arg1 = 0;
			fragment.handler.sendMessage(msg);
		}
	}
	
	/**
	 * Queues an empty message of type what to run after 300 ms. There is no null check, because
	 * the handler is set by its field initializer. Each call queues its own message, even if an
	 * earlier one is still pending.
	 */
	static void scheduleLoad(MHuiboFragment fragment, int what) {
		fragment.handler.sendEmptyMessageDelayed(what, 300);
	}
	
	/**
	 * The null check covers calls made before onCreateView has assigned loadingBar.
	 */
	static void showLoading(MHuiboFragment fragment) {
		if (fragment.loadingBar != null) {
			fragment.loadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	static void hideLoading(MHuiboFragment fragment) {
		if (fragment.loadingBar != null) {
			fragment.loadingBar.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		
		// The thread is kept in loader and gets the current channel and date indexes, both 0 the
		// first time, plus 0 as the third argument.
		loader = new EpgLoadThread(this, selectedChannel, selectedDate, 0);
		loader.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Stores the application context, not the activity, so this context is not tied to the
		// activity's lifetime.
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.m_hf, null);
		channelList = (ListView) rootView.findViewById(R.id.m_hf_channel);
		channelList.setSelector(R.drawable.selector_grid);
		channelList.setOnItemClickListener(new HuiboChannelClickListener(this));
		channelList.setOnFocusChangeListener(new HuiboChannelFocusListener(this));
		channelList.setOnItemSelectedListener(new HuiboChannelSelectListener(this));
		// Only the channel list gets HuiboRightKeyListener, and only the date list gets
		// HuiboLeftKeyListener.
		channelList.setOnKeyListener(new HuiboRightKeyListener(this));
		
		dateList = (ListView)rootView.findViewById(R.id.m_hf_date);
		dateList.setSelector(R.drawable.selector_grid);
		dateList.setOnItemClickListener(new HuiboDateClickListener(this));
		dateList.setOnFocusChangeListener(new HuiboDateFocusListener(this));
		dateList.setOnItemSelectedListener(new HuiboDateSelectListener(this));
		dateList.setOnKeyListener(new HuiboLeftKeyListener(this));

		epgGrid = (GridView)rootView.findViewById(R.id.m_hf_epg);
		// Three centred columns of EPG entries.
		epgGrid.setNumColumns(3);
		epgGrid.setGravity(Gravity.CENTER);
		epgGrid.setSelector(R.drawable.selector_grid);
		epgGrid.setOnItemClickListener(new HuiboEpgClickListener(this));
		
		loadingBar = (ProgressBar)rootView.findViewById(R.id.m_hf_loading);
		return rootView;
	}
		
	Handler handler = new HuiboHandler(this);
}
