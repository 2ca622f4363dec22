/*
 * Shows a settings list whose rows come from string resources and whose on/off state comes from
 * the private "sp" preferences, picking the row set by the "type" argument. onCreate opens the
 * preferences and onCreateView builds the list and text views and attaches the listeners.
 * onActivityCreated runs after both: it reads the argument, fills items, binds an ImageListAdapter
 * and shows the description for selectedIndex. Type 3 makes one row per boolean preference,
 * enabled when its flag is set; type 4 makes one row per font title with only the saved index
 * enabled.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.ImageListAdapter;
import com.veldatia.bean.Option;
import com.veldatia.loader.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class SListFragment extends Fragment {
	Context context;

	SharedPreferences prefs;

	int pageType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the application context rather than the activity; preferences, resources and the
		// adapter all use it.
		context = this.getActivity().getApplicationContext();

		prefs = context.getSharedPreferences("sp",
				Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.s_lf, null);
		listView = (ListView) rootView.findViewById(R.id.slf_lv);

		// A transparent cache color hint keeps the list from painting a solid background behind
		// its rows while scrolling.
		listView.setCacheColorHint(0x00000000);

		listView.setOnItemClickListener(new SListItemClickListener(this));

		listView.setOnItemSelectedListener(new SListSelectionListener(this));

		descView = (TextView) rootView.findViewById(R.id.slf_desc);
		descView.setTextSize(AppConstants.textSizeSmall);

		submitView = (TextView) rootView.findViewById(R.id.slf_submit_tv);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The fragment must be given arguments; a missing "type" key reads as 0.
		pageType = getArguments().getInt("type");

		switch (pageType) {
		case 3:
			titles = context.getResources().getStringArray(
					R.array.settings_soft);
			descriptions = context.getResources().getStringArray(
					R.array.settings_soft_desc);

			// Rows are added in title order, so settings_soft needs at least five entries or
			// addItem throws; hard decoding is the only flag that defaults to on.
			items = new ArrayList<Option>();

			option0 = prefs.getBoolean(AppConstants.prefOnlySelf, false);
			addItem(0, option0);

			option1 = prefs.getBoolean(AppConstants.prefOnlyPlay, false);
			addItem(1, option1);

			option2 = prefs.getBoolean(AppConstants.prefGoPlayFirst, false);
			addItem(2, option2);

			option3 = prefs.getBoolean(AppConstants.prefBootPlay, false);
			addItem(3, option3);

			option4 = prefs.getBoolean(AppConstants.prefHardDecode, true);
			addItem(4, option4);

			break;

		case 4:
			titles = context.getResources().getStringArray(
					R.array.settings_font);
			descriptions = context.getResources().getStringArray(
					R.array.settings_font_desc);
			// Falls back to index 2 when unset; with five titles, 2 enables only the third row.
			savedIndex = prefs
					.getInt(AppConstants.prefFontSizeScale, 2);

			selectedIndex = savedIndex;
			buildItems(selectedIndex);

		default:
			break;
		}

		adapter = new ImageListAdapter(context, items);
		listView.setAdapter(adapter);

		// selectedIndex stays 0 for type 3, so it shows the first description; an index past the
		// end blanks the text instead of throwing.
		if (selectedIndex < descriptions.length) {
			descView.setText(descriptions[selectedIndex]);
		} else {
			descView.setText("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SListFragment");
	}

	private ListView listView;

	TextView descView;

	String[] descriptions;

	private TextView submitView;

	private boolean option0 = false;

	private boolean option1 = false;

	private boolean option2 = false;

	private boolean option3 = false;

	private boolean option4 = true;

	private int savedIndex;

	private String[] titles;

	private int selectedIndex = 0;

	List<Option> items;

	ImageListAdapter adapter;

	/**
	 * Replaces items with one row per title, enabled only at iSelectedIndex; an index outside
	 * titles leaves every row disabled.
	 */
	private void buildItems(int iSelectedIndex) {
		items = new ArrayList<Option>();
		for (int i = 0; i < titles.length; i++) {
			Option option = new Option();
			option.setKey(titles[i]);
			option.setValue(titles[i]);

			if (iSelectedIndex == i) {
				option.setEnabled(true);
			} else {
				option.setEnabled(false);
			}

			items.add(option);
		}
	}

	/**
	 * Appends to the existing items list, so items must be created first; iOrderId picks the title
	 * used as both key and value.
	 */
	private void addItem(int iOrderId, boolean bEnabled) {

		Option option = new Option();
		option.setKey(titles[iOrderId]);
		option.setValue(titles[iOrderId]);

		if (bEnabled) {
			option.setEnabled(true);
		} else {
			option.setEnabled(false);
		}

		items.add(option);
	}
}
