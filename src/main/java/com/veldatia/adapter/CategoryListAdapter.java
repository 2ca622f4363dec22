/*
 * Feeds a list of channel categories into a list view, one fixed-size row per category showing its
 * name. The constructor reads the row size once from dimension resources. getView inflates a row
 * only when no recycled view is offered and keeps its text view in a CategoryListViewHolder tag.
 * On every call it rebinds that text from the category at the position.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * 频道类别列表数据适配器
 * 
 */
public final class CategoryListAdapter extends BaseAdapter {

	private Context context;
	private List<ChannelCategory> items;
	private int itemWidth, itemHeight;

	public CategoryListAdapter(Context context, List<ChannelCategory> items) {
		this.context = context;
		this.items = items;
		// getDimension gives pixels for the device density as a float, and the cast drops the
		// fraction, so 200.6 becomes 200.
		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_200);
		itemHeight = (int) context.getResources().getDimension(R.dimen.dp_50);
	}

	// 返回条目个数
	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	// 获取指定位置的条目
	@Override
	public final Object getItem(int position) {
		// Unlike getCount, a non-null list with an out-of-range position throws from List.get
		// instead of returning null.
		return items != null ? items.get(position) : null;
	}

	// 获取条目的ID值
	@Override
	public final long getItemId(int position) {
		return position;
	}

	// 根据指定位置获取一个View
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final CategoryListViewHolder holder;
		if (convertView == null) {
			// Inflating without a parent leaves the row with no layout parameters from the layout
			// file, so the next line sets its size explicitly.
			convertView = LayoutInflater.from(context).inflate(R.layout.m_yf_category_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			convertView.setBackgroundResource(R.drawable.grid_bg2);
			holder = new CategoryListViewHolder(CategoryListAdapter.this);
			holder.text = (TextView) convertView.findViewById(R.id.myfcai_tv);
			holder.text.setTextSize(AppConstants.textSizeMiddle);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder from the branch above, so only the text
			// has to change.
			holder = (CategoryListViewHolder) convertView.getTag();
		}

		holder.text.setText(items.get(position).getName());
		return convertView;
	}

}
