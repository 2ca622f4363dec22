/*
 * Shows ProgramDetail entries as rows with an icon, name, description, author and time in white
 * text. getView inflates a row only when no recycled one is given, keeping its views in a
 * ProgramViewHolder as the view tag. It then binds the texts, colours the title green_dark for the
 * selected row while the parent list has no focus, and starts an ImageLoadTask for the icon after
 * cancelling the task the holder held before.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.bean.ProgramDetail;
import com.veldatia.playback.ImageLoadTask;

import java.util.List;

/***
 * 带图标、简介、作者和更新时间的列表view adapter
 */
public final class ProgramAdapter extends BaseAdapter {
	private Context context;
	private List<ProgramDetail> items;
	/**
	 * Defaults to 0, so the first row counts as selected until another index is set.
	 */
	private int selectedPosition;

	public ProgramAdapter(Context context, List<ProgramDetail> items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProgramViewHolder holder;
		if(convertView == null) {
			holder = new ProgramViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.c_sf_type_item, parent, false);
			// This background is set only on a newly inflated row; recycled rows keep it.
			convertView.setBackgroundResource(R.drawable.selector_custom_item_bg);

			holder.icon = (ImageView) convertView.findViewById(R.id.csfi_icon);
			holder.title = (TextView) convertView.findViewById(R.id.csfi_title);
			holder.briefInfo = (TextView) convertView.findViewById(R.id.csfi_brief_info);
			holder.author = (TextView) convertView.findViewById(R.id.csfi_auther);
			holder.updateTime = (TextView) convertView.findViewById(R.id.csfi_updatetime);

			holder.title.setTextSize(AppConstants.textSizeMiddle);
			holder.briefInfo.setTextSize(AppConstants.textSizeSmall);
			holder.author.setTextSize(AppConstants.textSizeSmall);
			holder.updateTime.setTextSize(AppConstants.textSizeSmall);

			holder.title.setTextColor(Color.WHITE);
			holder.briefInfo.setTextColor(Color.WHITE);
			holder.author.setTextColor(Color.WHITE);
			holder.updateTime.setTextColor(Color.WHITE);

			convertView.setTag(holder);
		} else {
			holder = (ProgramViewHolder) convertView.getTag();
		}

		holder.title.setText(items.get(position).getName());
		holder.briefInfo.setText(items.get(position).getDescription());
		holder.author.setText(items.get(position).getAuthor());
		holder.updateTime.setText(items.get(position).getTime());

		// The green title marks the selected row only while the list itself is unfocused; a
		// focused list with selectedPosition 2 still shows row 2's title in white.
		if(position == selectedPosition && !parent.isFocused()) {
			holder.title.setTextColor(context.getResources().getColor(R.color.green_dark));
		} else {
			holder.title.setTextColor(Color.WHITE);
		}

		// The icon loads in the background, with one task per bind; a null value starts no task. A
		// recycled row cancels the load of its earlier program and is cleared first.
		if(holder.iconTask != null) {
			holder.iconTask.cancel(false);
		}
		holder.icon.setImageDrawable(null);
		holder.iconTask = null;
		if(items.get(position).getIconUrl() != null) {
			holder.iconTask = new ImageLoadTask(holder.icon);
			holder.iconTask.execute(items.get(position).getIconUrl());
		}

		return convertView;
	}
}
