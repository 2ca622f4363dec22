/*
 * Builds a settings page that pairs a left-aligned menu of string resources with a scrollable text
 * pane and a feedback form. onCreateView wires the list, pane, input and submit button to key,
 * focus, click and selection listeners that receive this fragment, and loads the pane text from a
 * raw resource. onActivityCreated opens the default Umeng feedback conversation and syncs it;
 * sendFeedback adds a user reply and syncs again, so the agent and conversation fields hold the
 * most recent pair. Page start and end go to Umeng analytics in onResume and onPause.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.veldatia.R;
import com.veldatia.adapter.StringArrayAdapter;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.StorageUtils;

import java.util.List;

public class SMoreFragment extends Fragment {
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

		menuItems = context.getResources().getStringArray(R.array.settings_more);
		StringArrayAdapter adapter = new StringArrayAdapter(
				context, menuItems);
		adapter.alignLeft();

		listView = (ListView) rootView.findViewById(R.id.smf_lv);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Pressing right from the list moves focus toward the submit button.
		listView.setNextFocusRightId(R.id.smf_submit_tv);
		listView.setCacheColorHint(0x00000000);
		listView.setAdapter(adapter);

		// One Scroller is installed on descView and also handed to the item-click and focus
		// listeners, so all three share its state.
		Scroller scroller = new Scroller(context);

		listView.setOnItemSelectedListener(new MoreSelectionListener(this));

		listView.setOnItemClickListener(new MoreItemClickListener(this, scroller));
		listView.setOnFocusChangeListener(new MoreFocusListener(this, scroller));
		listView.setOnKeyListener(new MoreRightKeyListener(this));

		descView = (TextView) rootView.findViewById(R.id.smf_desc);
		descView.setTextSize(AppConstants.textSizeSmall);
		descView.setTextColor(Color.DKGRAY);

		// The movement method together with focusability lets the description pane scroll with
		// keys.
		descView.setMovementMethod(ScrollingMovementMethod.getInstance());
		descView.setFocusable(true);
		descView.setScroller(scroller);
		
		descView.setOnKeyListener(new MoreLeftKeyListener(this));
		descView.setText(StorageUtils.readRawResource(context, R.raw.about_msg));

		feedbackInput = (EditText) rootView.findViewById(R.id.smf_feed_back);
		feedbackInput.setHint("请在此输入你要反馈的信息");
		feedbackInput.setHintTextColor(Color.GREEN);
		feedbackInput.setTextSize(AppConstants.textSizeLarge);
		feedbackInput.setOnKeyListener(new MoreUpKeyListener(this));

		submitView = (TextView) rootView.findViewById(R.id.smf_submit_tv);
		submitView.setTextSize(AppConstants.textSizeMiddle);
		submitView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));
		submitView.setBackgroundResource(R.drawable.selector_submit_bg);

		submitView.setOnClickListener(new FeedbackSubmitListener(this));
		submitView.setOnKeyListener(new FeedbackKeyListener(this));
		// The submit button starts unfocusable, so focus cannot land on it until something enables
		// it.
		submitView.setFocusable(false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 友盟反馈
		feedbackAgent = new FeedbackAgent(context);
		conversation = feedbackAgent.getDefaultConversation();
		conversation.sync(new FeedbackSyncListener(this));
	}

	// Adds the text as a user reply and syncs the conversation
	void sendFeedback(String content) {
		// A new agent and conversation replace the fields on each call, so afterwards they point
		// at the conversation holding this reply.
		feedbackAgent = new FeedbackAgent(context);
		conversation = feedbackAgent.getDefaultConversation();
		conversation.addUserReply(content);
		conversation.sync(new FeedbackReplyListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SMoreFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SMoreFragment");
	}

	private String[] menuItems;

	ListView listView;

	TextView descView;

	EditText feedbackInput;

	TextView submitView;

	FeedbackAgent feedbackAgent;

	Conversation conversation;

	/**
	 * Starts null; nothing in this class assigns replies, feedbackText or selectedIndex.
	 */
	List<DevReply> replies;
	
	String feedbackText = "";
	
	int selectedIndex = 0;
}
