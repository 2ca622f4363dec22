/*
 * Lists EpgItem names as centred text cells of a fixed size, drawing the row at selectedPosition
 * in black and all others in white. getView inflates a cell only when no recycled one is given,
 * stores its TextView in a HuiboChannelViewHolder as the view tag, and then rebinds colour and
 * text. setSelectedPosition only stores the index; it shows on the next getView.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.bean.EpgItem;

import java.util.List;

/***
 * channel列表adapter，选中项文字为黑色
 *
 */
public final class HuiboChannelAdapter extends BaseAdapter {

	private Context context;
	private List<EpgItem> items;
	private int itemWidth;
	private int itemHeight;

	/**
	 * Starts at 0, so the first row is drawn as selected until another index is set.
	 */
	private int selectedPosition = 0;

	/**
	 * Create a new HuiboChannelAdapter.
	 */
	public HuiboChannelAdapter(Context context, List<EpgItem> items) {
		this.context = context;
		this.items = items;
		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_180);
		itemHeight = (int) context.getResources().getDimension(R.dimen.dp_50);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Get the size of the item list.
	 */
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Get the item in the specific position.
	 */
	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	/**
	 * Get the item id in the specific position.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Get the specific View of the position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HuiboChannelViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent, so the layout's own size parameters are not applied; the
			// next line sets the size explicitly.
			convertView  = inflater.inflate(R.layout.m_hf_channel_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			convertView.setBackgroundResource(R.drawable.grid_bg2);

			viewHolder = new HuiboChannelViewHolder(this);
			viewHolder.text = (TextView)convertView.findViewById(R.id.mhfci_tv);
			viewHolder.text.setGravity(Gravity.CENTER);
			viewHolder.text.setTextSize(AppConstants.textSizeMiddle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HuiboChannelViewHolder)convertView.getTag();
		}

		// The colour is set on every bind, because a recycled cell still carries the colour of its
		// previous row.
		if(selectedPosition == position) {
			viewHolder.text.setTextColor(Color.BLACK);
		} else {
			viewHolder.text.setTextColor(Color.WHITE);
		}
		viewHolder.text.setText(items.get(position).getName());

		return convertView;
	}
}
