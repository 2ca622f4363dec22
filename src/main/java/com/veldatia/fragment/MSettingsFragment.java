/*
 * Settings menu that shows the main_settings_list strings in a four-column grid. The view is built
 * in onCreateView. The adapter is made in onActivityCreated, which runs after onCreateView, and
 * attached there.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.veldatia.R;
import com.veldatia.adapter.SettingsGridAdapter;

public class MSettingsFragment extends MyFragment {

	private GridView gridView;	
	private SettingsGridAdapter settingsAdapter;
	String[] menuItems;
	
	Context context;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		menuItems = getResources().getStringArray(R.array.main_settings_list);
		// Builds the adapter with the application context saved in onCreate.
		settingsAdapter = new SettingsGridAdapter(context, menuItems);
		// The adapter is attached only when onCreateView has produced the grid.
		if(gridView != null){
			gridView.setAdapter(settingsAdapter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View rootView = inflater.inflate(R.layout.m_sf, null);
		gridView = (GridView) rootView.findViewById(R.id.m_sf_type);
		// Four centred columns, with focus and click handling delegated to listener classes.
		gridView.setNumColumns(4);
		gridView.setGravity(Gravity.CENTER);
		gridView.setSelector(R.drawable.selector_grid);
		gridView.setOnFocusChangeListener(new SettingsFocusListener(this));
		gridView.setOnItemClickListener(new SettingsItemClickListener(this));
		return rootView;
	}
}
