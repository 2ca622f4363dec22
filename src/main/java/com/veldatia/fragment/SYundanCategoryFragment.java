/*
 * Lets the user browse and edit channel categories held in YundanDatabase. onCreate opens the
 * database and "sp" preferences and starts CategoryLoadThread with this fragment; the
 * CategoryHandler field is built with the fragment when it is constructed. onCreateView wires the
 * list and the add, rename and delete buttons to listeners and calls resetButtons, so only the add
 * button starts labelled and focusable. showEditButtons then turns on rename and delete and moves
 * focus to rename.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.adapter.SelectableTextAdapter;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.AppConstants;

import java.util.List;

public class SYundanCategoryFragment extends Fragment {
	Context context;

	YundanDatabase dataManager;

	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();

		dataManager = new YundanDatabase(context);

		prefs = context.getSharedPreferences("sp",
				Context.MODE_PRIVATE);

		// The thread starts before onCreateView, so categoryList, adapter and the buttons are
		// still null when it begins.
		CategoryLoadThread categoryLoad = new CategoryLoadThread(this);
		categoryLoad.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.s_ycf, null);

		categoryList = (ListView) rootView.findViewById(R.id.sycf_lv);
		categoryList.setCacheColorHint(0x00000000);

		categoryList
				.setOnItemClickListener(new YundanCategoryItemClickListener(this));

		categoryList.setOnFocusChangeListener(new CategoryFocusChangeListener(
				this));

		// Pressing right from the list targets the add button, the one button resetButtons keeps
		// focusable.
		categoryList.setNextFocusRightId(R.id.sycf_add_tv);

		descView = (TextView) rootView.findViewById(R.id.sycf_desc);
		descView.setTextSize(AppConstants.textSizeSmall);
		descView.setTextColor(Color.DKGRAY);

		addView = (TextView) rootView.findViewById(R.id.sycf_add_tv);
		addView.setTextSize(AppConstants.textSizeMiddle);
		addView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));

		addView.setBackgroundResource(R.drawable.selector_submit_bg);
		addView.setOnClickListener(new AddCategoryClickListener(this));

		modifyView = (TextView) rootView.findViewById(R.id.sycf_mofify_tv);
		modifyView.setTextSize(AppConstants.textSizeMiddle);
		modifyView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));

		modifyView.setBackgroundResource(R.drawable.selector_submit_bg);
		modifyView.setOnClickListener(new EditCategoryClickListener(this));

		deleteView = (TextView) rootView.findViewById(R.id.sycf_delete_tv);
		deleteView.setTextSize(AppConstants.textSizeMiddle);
		deleteView.setTextColor(getResources().getColorStateList(
				R.color.text_select_submit));

		deleteView.setBackgroundResource(R.drawable.selector_submit_bg);
		deleteView.setOnClickListener(new DeleteCategoryClickListener(this));

		resetButtons();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Returns the buttons to the no-selection state: add stays usable while rename and delete are
	 * blanked and cannot take focus. It needs the views built in onCreateView.
	 */
	void resetButtons() {
		addView.setText("添加分类");
		addView.setFocusable(true);

		modifyView.setText("");
		modifyView.setFocusable(false);

		deleteView.setText("");
		deleteView.setFocusable(false);
	}

	// Enables the rename and delete actions for the selected category
	void showEditButtons() {
		modifyView.setText("修改分类名称");
		modifyView.setFocusable(true);

		deleteView.setText("删除该分类");
		deleteView.setFocusable(true);

		// Focus moves to rename, which the lines above just made focusable; calling this before
		// onCreateView would dereference null views.
		modifyView.requestFocus();
	}

	List<ChannelCategory> categories;

	ListView categoryList;

	SelectableTextAdapter adapter;

	private TextView descView;

	TextView addView;

	TextView modifyView;

	TextView deleteView;

	int selectedIndex = 0;

	Handler handler = new CategoryHandler(this);
}
