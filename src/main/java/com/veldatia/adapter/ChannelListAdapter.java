/*
 * Shows channels as fixed-size rows, each with the channel name and a logo. The constructor sizes
 * rows and icons from dimension resources and scales one default logo bitmap that every row
 * shares. getView builds a row and its ChannelListViewHolder only when nothing is recycled. On
 * each call it sets the name and restarts the row's icon load through ImageLoadTask.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.Channel;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;
import com.veldatia.playback.ImageLoadTask;

import java.util.List;

/**
 * 频道列表界面适配器
 * 
 */
public final class ChannelListAdapter extends BaseAdapter {

	private Context context;
	private List<Channel> items;
	/**
	 * Zero means no custom color; in that case new rows get white text.
	 */
	private int selectedColor = 0;
	private int itemWidth, itemHeight;
	private int iconWidth, iconHeight;
	/**
	 * Decoded and scaled once in the constructor to iconWidth by iconHeight, and shown by every
	 * row until that row's own icon loads.
	 */
	private Bitmap logo;
	public ChannelListAdapter(Context context, List<Channel> items) {
		this.context = context;
		this.items = items;
		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_200);
		itemHeight = (int) context.getResources().getDimension(R.dimen.dp_150);
		iconWidth = (int) context.getResources().getDimension(R.dimen.dp_40);
		iconHeight = (int) context.getResources().getDimension(R.dimen.dp_40);
		logo=BitmapUtils.scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tv_icon),
				iconWidth, iconHeight, true);
	}

	// 返回条目个数
	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	// 获取指定位置的条目
	@Override
	public final Object getItem(int position) {
		// Returns null for a null list or a position at or past the end instead of throwing.
		return items == null || items.size() <= position ? null : items.get(position);
	}

	// 获取条目的ID值
	@Override
	public final long getItemId(int position) {
		return position;
	}

	// 根据指定位置获取一个View
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ChannelListViewHolder holder;
		if (convertView == null) {
			holder = new ChannelListViewHolder(ChannelListAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.m_yf_channel_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			convertView.setBackgroundResource(R.drawable.grid_bg1);
			holder.text = (TextView) convertView.findViewById(R.id.myfci_tv);
			holder.text.setTextSize(AppConstants.textSizeMiddle);
			// Text color is set only when a row is first built, so a recycled row keeps the color
			// it got then.
			if (selectedColor != 0) {
				holder.text.setTextColor(selectedColor);
			} else {
				holder.text.setTextColor(Color.WHITE);
			}
			
			holder.logo =  (ImageView) convertView.findViewById(R.id.myfci_iv);
			holder.logo.setImageBitmap(logo);
			
			convertView.setTag(holder);
		} else {
			holder = (ChannelListViewHolder) convertView.getTag();
		}

		// The name is rebound on every call because a recycled row still shows the name of its
		// earlier channel.
		holder.text.setText(items.get(position).getName());
		// A recycled row cancels the load of its earlier channel and shows the default logo until
		// this channel's icon arrives. Only rows with an icon URL start a load, at iconWidth by
		// iconHeight, into the row's logo view.
		if (holder.iconTask != null) {
			holder.iconTask.cancel(false);
		}
		holder.logo.setImageBitmap(logo);
		// Cleared before the URL check so a row without an icon URL holds no stale task for the
		// next recycle to cancel.
		holder.iconTask = null;
		if(items.get(position).getIconUrl()!=null){
			holder.iconTask = new ImageLoadTask(holder.logo, iconWidth, iconHeight);
			holder.iconTask.execute(items.get(position).getIconUrl());
		}
		return convertView;
	}

}
