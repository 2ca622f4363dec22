/*
 * Lists data sources as fixed-size rows of an icon and a title, and marks one row by position with
 * the focus icon and black text. The constructor reads the row size. setSelectedPosition only
 * records the position. getView applies the focus or normal look on every call, so rows pick up a
 * new selection when they are next bound.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.DataSource;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * 频道分类列表数据适配器
 * 
 */
public final class TypeListAdapter extends BaseAdapter {

	private Context context;
	private List<DataSource> items;
	/**
	 * Defaults to 0, so the first row looks selected until a caller sets another position.
	 */
	private int selectedPosition = 0;
	private int itemWidth, itemHeight;

	public TypeListAdapter(Context context, List<DataSource> items) {
		this.context = context;
		this.items = items;
		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_180);
		itemHeight = (int) context.getResources().getDimension(R.dimen.dp_150);
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	// 返回条目个数
	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	// 获取指定位置的条目
	@Override
	public final Object getItem(int position) {
		// A non-null list with a position out of range throws from List.get.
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
		final TypeListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.m_yf_type_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			convertView.setBackgroundResource(R.drawable.grid_bg2);
			holder = new TypeListViewHolder(TypeListAdapter.this);
			holder.icon = (ImageView) convertView.findViewById(R.id.myfti_iv);
			// This normal icon is replaced on every bind by the selection check below.
			holder.icon.setImageResource(R.drawable.ic_type_icon_normal);
			holder.text = (TextView) convertView.findViewById(R.id.myfti_tv);
			holder.text.setTextSize(AppConstants.textSizeMiddle);
			convertView.setTag(holder);
		} else {
			holder = (TypeListViewHolder) convertView.getTag();
		}

		// Both branches set icon and color so a recycled row loses the focus look of its earlier
		// position.
		if (selectedPosition == position) {
			holder.icon.setImageResource(R.drawable.ic_type_icon_focus);
			holder.text.setTextColor(Color.BLACK);
		} else {
			holder.icon.setImageResource(R.drawable.ic_type_icon_normal);
			holder.text.setTextColor(Color.WHITE);
		}

		holder.text.setText(items.get(position).getTitle());
		return convertView;
	}

}
