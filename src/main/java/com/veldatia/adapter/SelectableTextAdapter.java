/*
 * Lists ChannelCategory names as centred text, showing the row at selectedPosition in green_dark
 * and all others in black. getView inflates a row only when no recycled one is given, keeps the
 * TextView in a SelectableTextViewHolder as the view tag, and resets the colour on each bind.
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
import com.veldatia.bean.ChannelCategory;

import java.util.List;

/**
 * 可选中的文本列表adapter
 */
public final class SelectableTextAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelCategory> items;
	/**
	 * Starts at 0, so the first category is highlighted until setSelectedPosition gives another
	 * index; the change shows on the next getView.
	 */
	private int selectedPosition;

	private int gravity = Gravity.CENTER;

	// Color of the text.
	private int textColor = Color.BLACK;

	public SelectableTextAdapter(Context context, List<ChannelCategory> items) {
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
		SelectableTextViewHolder holder;
		if (convertView == null) {
			holder = new SelectableTextViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.text, null);

			holder.textView = (TextView) convertView.findViewById(R.id.text_text);
			holder.textView.setTextSize(AppConstants.textSizeMiddle);
			holder.textView.setGravity(gravity);
			holder.textView.setTextColor(textColor);

			convertView.setTag(holder);
		} else {
			holder = (SelectableTextViewHolder) convertView.getTag();
		}
		if (selectedPosition == position) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.green_dark));
		} else {
			// Black is set directly on unselected rows, so a recycled row that was highlighted
			// goes back to black.
			holder.textView.setTextColor(Color.BLACK);
		}

		holder.textView.setText(items.get(position).getName());

		return convertView;
	}
}
