/*
 * Lists Announcement titles as text, highlighting the row at selectedPosition in green_dark.
 * alignLeft and useWhiteText change the gravity and colour given to newly inflated rows; getView
 * keeps each row's TextView in a ListTextViewHolder as the view tag.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.bean.Announcement;

import java.util.List;

public final class ListTextAdapter extends BaseAdapter {
	private Context context;
	private List<Announcement> items;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	private int gravity = Gravity.CENTER;
	private int textColor = Color.BLACK;

	public ListTextAdapter(Context context, List<Announcement> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Gravity is applied only when a row is inflated, so call this before the list first builds
	 * its rows; recycled rows keep their old gravity.
	 */
	public void alignLeft() {
		gravity = Gravity.LEFT;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * The colour is read at inflation and again for every unselected row on each bind.
	 */
	public void useWhiteText() {
		textColor = Color.WHITE;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for a position at or past the end.
		return (items == null || items.size() <= position) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListTextViewHolder holder;
		if(convertView == null) {
			holder = new ListTextViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.text, null);

			holder.textView = (TextView) convertView.findViewById(R.id.text_text);
			holder.textView.setTextSize(AppConstants.textSizeMiddle);
			holder.textView.setGravity(gravity);
			holder.textView.setTextColor(textColor);

			convertView.setTag(holder);
		} else {
			holder = (ListTextViewHolder) convertView.getTag();
		}

		if (selectedPosition == position) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.green_dark));
		} else {
			holder.textView.setTextColor(textColor);
		}

		holder.textView.setText(items.get(position).getTitle());

		return convertView;
	}
}
