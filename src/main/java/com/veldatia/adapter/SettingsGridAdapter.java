/*
 * Shows a fixed array of setting names as grid cells, each with an icon and a background image
 * chosen only by position. The constructor reads icon and cell sizes once. getView builds a cell
 * and its SettingsGridViewHolder when nothing is recycled. On every call it decodes and scales an
 * icon from a ten-step cycle and a background from a five-step cycle, then sets the name from the
 * array. Because images follow the position and not the name, reordering the names changes which
 * icon each name gets.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;

public final class SettingsGridAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Each position's name is also its item; getCount is the array length, or 0 when the array is
	 * null.
	 */
	String[] names;
	/**
	 * Pixel sizes from dimension resources, truncated to int; icons are scaled to the first pair
	 * and backgrounds to the cell pair.
	 */
	int iconWidth, iconHeight, itemWidth, itemHeight;
	
	public SettingsGridAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
		iconWidth = (int) context.getResources().getDimension(R.dimen.dp_80);
		iconHeight = (int) context.getResources().getDimension(R.dimen.dp_80);
		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_240);
		itemHeight = (int) context.getResources().getDimension(R.dimen.dp_200);
	}
	
	// 返回条目个数
	@Override
	public final int getCount() {
		return names == null ? 0 : names.length;
	}
	
	// 获取指定位置的条目
	@Override
	public final Object getItem(int position) {
		// A position outside the array throws rather than returning null.
		return names == null ? null : names[position];
	}
	
	// 获取条目的ID值
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	// 根据指定位置获取一个View
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final SettingsGridViewHolder holder;
		if (convertView == null) {
			holder = new SettingsGridViewHolder(SettingsGridAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.m_sf_type_item, parent, false);
			// Inflated without attaching, so the cell takes this fixed size instead of the
			// layout's own.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			holder.icon = (ImageView) convertView.findViewById(R.id.msfti_icon);
			holder.background = (ImageView) convertView.findViewById(R.id.msfti_bg);
			holder.nameText = (TextView) convertView.findViewById(R.id.msfti_name);
			holder.nameText.setTextSize(AppConstants.textSizeMiddle);
			convertView.setTag(holder);
		} else {
			holder = (SettingsGridViewHolder) convertView.getTag();
		}
		
		// Positions map to icons by position % 10: position 13 gives 3 and the soft-settings icon,
		// while 8 and 9 fall to the default and reuse the icon of 7.
		switch (position % 10) {
		case 0:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_type_manager),
					iconWidth, iconHeight, true));
			break;

		case 1:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_yundan_manager),
					iconWidth, iconHeight, true));
			break;
		case 2:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_store_manager),
					iconWidth, iconHeight, true));
			break;
		case 3:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_soft_settings),
					iconWidth, iconHeight, true));
			break;
		case 4:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_font),
					iconWidth, iconHeight, true));
			break;
		case 5:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_soft_update),
					iconWidth, iconHeight, true));
			break;
		case 6:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_background),
					iconWidth, iconHeight, true));
			break;
		case 7:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_more),
					iconWidth, iconHeight, true));
			break;
		default:
			holder.icon.setImageBitmap(BitmapUtils.scaleBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.settings_more),
					iconWidth, iconHeight, true));
			break;
		}
	
	
	// Backgrounds cycle by position % 5, so position 7 gives 2 and grid_bg3; the default case is
	// reached only for a negative position.
	switch (position % 5) {
	case 0:
		holder.background.setImageBitmap(BitmapUtils.scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg1),
				itemWidth, itemHeight, true));
		break;

	case 1:
		holder.background.setImageBitmap(BitmapUtils.scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg2),
				itemWidth, itemHeight, true));
		break;
	case 2:
		holder.background.setImageBitmap(BitmapUtils.scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg3),
				itemWidth, itemHeight, true));
		break;
	case 3:
		holder.background.setImageBitmap(BitmapUtils.scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg4),
				itemWidth, itemHeight, true));
		break;
	case 4:
		holder.background.setImageBitmap(BitmapUtils.scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg5),
				itemWidth, itemHeight, true));
		break;
	
	default:
		holder.background.setImageBitmap(BitmapUtils.scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg1),
				itemWidth, itemHeight, true));
		break;
	}
	
		holder.nameText.setText(names[position]);
		return convertView;
	}
}
