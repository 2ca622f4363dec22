/*
 * Builds the channel editing screen: a channel list plus four action buttons for channel number,
 * category, name and delete. onCreate opens a YundanDatabase and starts YundanChannelLoadThread.
 * onCreateView wires the list and buttons to separate listener classes, each given this fragment
 * so they can read and write its package fields, such as channels, categories, dbHelper,
 * selectedPosition and categoryName. handler, a ChannelFragmentHandler bound to this fragment,
 * carries work back to it. The buttons start blank and unfocusable; enableActions labels and
 * enables them and disableActions clears them again.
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
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.adapter.ChannelAdapter;
import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;

import java.util.List;

public class SYundanChannelFragment extends Fragment {

    TextView descText;
    ListView channelList;
    Context context;
    TextView sortButton;

    TextView modifyButton;
    TextView categoryButton;
    TextView deleteButton;

    /**
     * Package-private, like most fields here, so the listener and thread classes in this package
     * can share them.
     */
    List<Channel> channels;
    List<ChannelCategory> categories;
    YundanDatabase dbHelper;
    ChannelAdapter channelAdapter;
    /**
     * Starts at the first list row.
     */
    int selectedPosition = 0;
    String categoryName = "";
    private String selectedTitle = "";

    /**
     * Created as a field initializer, so it already exists when onCreate starts the load thread.
     */
    Handler handler = new ChannelFragmentHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        dbHelper = new YundanDatabase(context);
        // Started in onCreate, which runs before onCreateView assigns the views.
        YundanChannelLoadThread loadThread = new YundanChannelLoadThread(this);
        loadThread.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes have no parent to apply
        // to; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.s_ychf, null);
        channelList = (ListView) view.findViewById(R.id.sychf_lv);
        // Right from the list targets the sort button, which can only take focus after
        // enableActions makes it focusable.
        channelList.setNextFocusRightId(R.id.sychf_sort_tv);
        // A cache color hint of 0 (transparent) stops the list from painting a solid background
        // behind rows while scrolling.
        channelList.setCacheColorHint(0);
        
        // 频道切换事件监听
        channelList.setOnItemClickListener(new YundanChannelItemClickListener(this));
        channelList.setOnItemSelectedListener(new ChannelCategorySelectListener(this));
        channelList.setOnFocusChangeListener(new ChannelFocusListener(this));
        
        // setEmptyView only toggles visibility and does not add the view, so this text is added to
        // the list's own parent first and then shown in place of the list whenever the adapter has
        // no rows.
        TextView textView = new TextView(context);
        textView.setTextSize(AppConstants.textSizeMiddle);
        textView.setTextColor(Color.WHITE);
        textView.setText("您的云单为空，你可在播放界面添加直播源到云单");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        layoutParams.gravity = Gravity.CENTER;
        ((ViewGroup)(channelList.getParent())).addView(textView);
        channelList.setEmptyView(textView);
        
        descText = (TextView)view.findViewById(R.id.sychf_desc);
        descText.setTextSize(AppConstants.textSizeSmall);
        descText.setTextColor(Color.DKGRAY);
        sortButton = (TextView) view.findViewById(R.id.sychf_sort_tv);
        sortButton.setTextSize(AppConstants.textSizeMiddle);
        // The color state list changes the text color with the button's focus and press state,
        // matching the selector background.
        sortButton.setTextColor(getResources().getColorStateList(R.color.text_select_submit));
        sortButton.setBackgroundResource(R.drawable.selector_submit_bg);
        sortButton.setOnClickListener(new ChannelNumberPickListener(this));
        
        modifyButton = (TextView)view.findViewById(R.id.sychf_mofify_tv);
        modifyButton.setTextSize(AppConstants.textSizeMiddle);
        modifyButton.setTextColor(getResources().getColorStateList(R.color.text_select_submit));
        modifyButton.setBackgroundResource(R.drawable.selector_submit_bg);
        modifyButton.setOnClickListener(new ChannelNameEditListener(this));
        
        categoryButton = (TextView)view.findViewById(R.id.sychf_category_tv);
        categoryButton.setTextSize(AppConstants.textSizeMiddle);
        categoryButton.setTextColor(getResources().getColorStateList(R.color.text_select_submit));
        categoryButton.setBackgroundResource(R.drawable.selector_submit_bg);
        categoryButton.setOnClickListener(new CategoryPickClickListener(this));
        
        deleteButton = (TextView)view.findViewById(R.id.sychf_delete_tv);
        deleteButton.setTextSize(AppConstants.textSizeMiddle);
        deleteButton.setTextColor(getResources().getColorStateList(R.color.text_select_submit));
        deleteButton.setBackgroundResource(R.drawable.selector_submit_bg);
        deleteButton.setOnClickListener(new ChannelDeleteClickListener(this));
        
        // Runs after all four buttons are assigned, because disableActions dereferences each of
        // them.
        disableActions();
        
        return view;
    }
    
	/**
	 * Blanks every action label and makes each button unfocusable, so D-pad focus cannot land on
	 * an action that has nothing to act on.
	 */
	final void disableActions(){
		sortButton.setText("");
		sortButton.setFocusable(false);
		categoryButton.setText("");
		categoryButton.setFocusable(false);
		modifyButton.setText("");
		modifyButton.setFocusable(false);
		deleteButton.setText("");
		deleteButton.setFocusable(false);
	}
	
	/**
	 * Static and given the fragment so the listener classes can call it. It sets the four labels
	 * (change channel number, change category, change channel name, delete channel) and makes each
	 * button focusable.
	 */
	static void enableActions(SYundanChannelFragment fragment){
		fragment.sortButton.setText("修改频道号");
		fragment.sortButton.setFocusable(true);
		fragment.categoryButton.setText("修改所属分类");
		fragment.categoryButton.setFocusable(true);
		fragment.modifyButton.setText("修改频道名称");
		fragment.modifyButton.setFocusable(true);
		fragment.deleteButton.setText("删除该频道");
		fragment.deleteButton.setFocusable(true);
		// This focus request only works because sortButton was made focusable above.
		fragment.sortButton.requestFocus();
	}

}
