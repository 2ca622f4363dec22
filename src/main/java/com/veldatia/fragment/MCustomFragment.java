/*
 * Menu screen showing the main_custom_list string array in a five-column grid, with focus and
 * click handling delegated to listener classes. onActivityCreated loads the strings and posts
 * message 12 to MCustomHandler before calling super. The handler is created when the field is
 * initialised, so it already exists at that point.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.veldatia.R;
import com.veldatia.adapter.IconGridAdapter;

public class MCustomFragment extends MyFragment {

	GridView gridView;	
	IconGridAdapter gridAdapter;
	String[] menuItems;
	
	Context context;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		menuItems = getResources().getStringArray(R.array.main_custom_list);
		
		// The handler is assigned by its field initializer during construction, so this check
		// always passes here.
		if (handler != null) {
			Message msg = new Message();
			msg.what = 12;
			msg.arg1 = 0;
			handler.sendMessage(msg);
	  	} 
		
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.m_cf, null);
		gridView = (GridView)rootView.findViewById(R.id.m_cf_type);
		// Five columns, with the grid selector drawable showing the focused item.
		gridView.setNumColumns(5);
		gridView.setSelector(R.drawable.selector_grid);
		gridView.setOnFocusChangeListener(new CustomFocusListener(this));
		gridView.setOnItemClickListener(new MCustomItemClickListener(this));
		return rootView;
	}

	private Handler handler = new MCustomHandler(this);
}
