/*
 * Builds the screen for testing and editing stored streams: a channel list, a stream list, an
 * embedded VitamioPlayer for test playback, a status text with a loading bar, and four action
 * buttons. onCreate opens a YundanDatabase and starts SourceChannelLoadThread. onCreateView wires
 * the lists, the player and the buttons to separate listener classes, each given this fragment so
 * they share its package fields, such as channels, sources, channelPosition, sourcePosition,
 * sourceUrl and connectCount. handler, a SourceFragmentHandler, carries work back to the fragment.
 * Actions start disabled until enableActions runs, and onPause stops any playback.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.adapter.ChannelAdapter;
import com.veldatia.adapter.ItemTextAdapter;
import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;
import com.veldatia.view.VitamioPlayer;

import java.util.List;

public class SYundanSourceFragment extends Fragment {

	ListView channelList;
	ListView sourceList;
	VitamioPlayer player;
	Context context;

	ProgressBar loadingBar;
	TextView testStateText;

	List<Channel> channels;
	List<StreamSource> sources;

	YundanDatabase dbHelper;
	ChannelAdapter channelAdapter;
	ItemTextAdapter sourceAdapter;
	/**
	 * Both positions start at the first row.
	 */
	int channelPosition = 0;
	int sourcePosition = 0;

	TextView addButton;
	TextView modifyChannelButton;
	TextView modifyNameButton;
	TextView deleteButton;

	/**
	 * channelName and sourceUrl start empty rather than null.
	 */
	String channelName = "";
	String sourceUrl = "";
	int connectCount = 1;
	/**
	 * Created as a field initializer, so it exists before onCreate starts the load thread.
	 */
	Handler handler = new SourceFragmentHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		dbHelper = new YundanDatabase(context);
		SourceChannelLoadThread loadThread = new SourceChannelLoadThread(this);
		loadThread.start();

	}
	
    /**
     * Dereferences all four buttons, so it is only valid after onCreateView has assigned them.
     */
    final void disableActions() {
    	addButton.setText("");
    	addButton.setFocusable(false);
    	modifyChannelButton.setText("");
    	modifyChannelButton.setFocusable(false);
    	modifyNameButton.setText("");
    	modifyNameButton.setFocusable(false);
    	deleteButton.setText("");
    	deleteButton.setFocusable(false);
    }
    
    /**
     * Sets the labels test stream, change the stream's channel, rename stream and delete stream.
     * Focus goes to modifyChannelButton, not to the first button, addButton.
     */
    static void enableActions(SYundanSourceFragment fragment) {
    	fragment.addButton.setText("测试直播源");
    	fragment.addButton.setFocusable(true);
    	fragment.modifyChannelButton.setText("修改直播源所属频道");
    	fragment.modifyChannelButton.setFocusable(true);
    	fragment.modifyNameButton.setText("修改直播源名称");
    	fragment.modifyNameButton.setFocusable(true);
    	fragment.deleteButton.setText("删除该直播源");
    	fragment.deleteButton.setFocusable(true);
    	fragment.modifyChannelButton.requestFocus();
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ysf, null);

		channelList = (ListView) view.findViewById(R.id.sysf_channel);
		// Right from the channel list moves focus to the stream list.
		channelList.setNextFocusRightId(R.id.sysf_source);
		// A transparent cache hint keeps rows from showing a solid background while scrolling.
		channelList.setCacheColorHint(0);
		channelList.setOnItemClickListener(new ChannelListClickListener(this));
		channelList.setOnFocusChangeListener(new SourceListFocusListener(this));
		channelList.setOnItemSelectedListener(new ChannelSelectedListener(this));
		
        // The empty-state text is added to the list's parent because setEmptyView only toggles
        // visibility; it shows whenever the channel adapter has no rows.
        TextView textView = new TextView(context);
        textView.setTextSize(AppConstants.textSizeMiddle);
        textView.setTextColor(Color.WHITE);
        textView.setText("您的云单为空，您可在播放界面添加直播源到云单");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        layoutParams.gravity = Gravity.CENTER;
        ((ViewGroup)(channelList.getParent())).addView(textView);
        channelList.setEmptyView(textView);

		sourceList = (ListView) view.findViewById(R.id.sysf_source);
		sourceList.setCacheColorHint(0);
		sourceList.setOnItemClickListener(new SourceItemClickListener(this));
		sourceList.setOnFocusChangeListener(new SourceFocusListener(this));
		sourceList.setOnItemSelectedListener(new SourceSelectedListener(this));

		player = (VitamioPlayer) view.findViewById(R.id.sysf_vitamio);
		// The player never takes focus, so remote keys stay with the lists and buttons.
		player.setFocusable(false);
		player.setVideoChroma(0);
		
		// The error, buffering and prepared callbacks each get a listener bound to this fragment,
		// so playback events reach its fields and views.
		player.setOnErrorListener(new PlayerErrorListener(this));
		player.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
		player.setOnPreparedListener(new SourcePreparedListener(this));
		player.setFocusable(false);

		testStateText = (TextView) view.findViewById(R.id.sysf_test_state_tv);
		testStateText.setTextSize(AppConstants.textSizeMiddle);
		testStateText.setTextColor(Color.WHITE);
		
		loadingBar = (ProgressBar) view.findViewById(R.id.sysf_video_loading);
		// INVISIBLE rather than GONE keeps its layout space, so showing it later does not shift
		// other views.
		loadingBar.setVisibility(View.INVISIBLE);

		addButton = (TextView)view.findViewById(R.id.sysf_add_tv);
		addButton.setTextSize(AppConstants.textSizeMiddle);
		addButton.setTextColor(getResources().getColorStateList(R.color.text_select_submit));
		addButton.setBackgroundResource(R.drawable.selector_submit_bg);
		// addButton carries the test action: it is labelled "test stream" and its listener is
		// SourcePlayClickListener.
		addButton.setOnClickListener(new SourcePlayClickListener(this));
		
		modifyChannelButton = (TextView)view.findViewById(R.id.sysf_mofify_channel_tv);
		modifyChannelButton.setTextSize(AppConstants.textSizeMiddle);
		modifyChannelButton.setTextColor(getResources().getColorStateList(R.color.text_select_submit));
		modifyChannelButton.setBackgroundResource(R.drawable.selector_submit_bg);
		modifyChannelButton.setOnClickListener(new ChannelSelectClickListener(this));
		
		modifyNameButton = (TextView)view.findViewById(R.id.sysf_mofify_name_tv);
		modifyNameButton.setTextSize(AppConstants.textSizeMiddle);
		modifyNameButton.setTextColor(getResources().getColorStateList(R.color.text_select_submit));
		modifyNameButton.setBackgroundResource(R.drawable.selector_submit_bg);
		modifyNameButton.setOnClickListener(new SourceRenameClickListener(this));
		
		deleteButton = (TextView)view.findViewById(R.id.sysf_delete_tv);
		deleteButton.setTextSize(AppConstants.textSizeMiddle);
		deleteButton.setTextColor(getResources().getColorStateList(R.color.text_select_submit));
		deleteButton.setBackgroundResource(R.drawable.selector_submit_bg);
		deleteButton.setOnClickListener(new SourceDeleteClickListener(this));

		disableActions();

		return view;
	}

	@Override
	public void onPause() {
		// Playback is stopped only while playing. Player exceptions are caught and printed so the
		// method always reaches super.onPause, which the framework requires.
		try {
			if (player != null && player.isPlaying()) {
				player.pause();
				player.stopPlayback();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

}
