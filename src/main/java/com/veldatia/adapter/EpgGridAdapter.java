/*
 * Shows programme entries as fixed-size grid cells, with a small time line above a larger title
 * line. Sizes come from dimension resources in the constructor. getView builds a cell and its
 * EpgViewHolder only when nothing is recycled, and on every call sets both lines from the entry at
 * the position.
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
import com.veldatia.bean.ChannelInfo;
import com.veldatia.loader.AppConstants;

import java.util.List;

public final class EpgGridAdapter extends BaseAdapter{
	
	private Context context;
	private List<ChannelInfo> items;

	private int itemWidth, itemHeight;
	
	public EpgGridAdapter(Context context, List<ChannelInfo> items) {
		this.context = context;
		this.items = items;
		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_250);
		itemHeight = (int) context.getResources().getDimension(R.dimen.dp_100);
	}
	
	// 返回条目个数
	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}
	
	// 获取指定位置的条目
	@Override
	public final Object getItem(int position) {
		// Returns null for a null list or a position at or past the end; a negative position still
		// throws.
		return items != null && items.size() > position ? items.get(position) : null;
	}
	
	// 获取条目的ID值
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	// 根据指定位置获取一个View
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final EpgViewHolder holder;
		if (convertView == null) {
			// Cells are inflated without a parent, so the next line gives them their grid size.
			convertView = LayoutInflater.from(context).inflate(R.layout.m_hf_epg_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			convertView.setBackgroundResource(R.drawable.grid_bg1);
			holder = new EpgViewHolder(EpgGridAdapter.this);
			holder.numberText = (TextView) convertView.findViewById(R.id.mhfei_tv1);
			holder.nameText = (TextView) convertView.findViewById(R.id.mhfei_tv2);
			holder.numberText.setTextSize(AppConstants.textSizeSmall);
			holder.nameText.setTextSize(AppConstants.textSizeMiddle);
			convertView.setTag(holder);
		} else {
			holder = (EpgViewHolder) convertView.getTag();
		}
		
		// Appending an empty string turns the value into text whatever type getName returns; a
		// null time shows as "null".
		holder.numberText.setText(items.get(position).getTime()+""); //这里设置的频道号转成String类型
		// The title is rebound each time because a recycled cell still holds its earlier entry's
		// text.
		holder.nameText.setText(items.get(position).getTitle());
		return convertView;
	}
}
