/*
 * Lists EPG items as rows of a number and a name, and marks one selected item in the green_dark
 * color. The selection is kept as an item id, not a position, so getView highlights every row
 * whose id matches. setSelectedIndex changes the selection, and rows show the new color once they
 * are next bound.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.EpgItem;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * 频道列表适配器
 * 
 */
public final class ChannelNumberAdapter extends BaseAdapter {

	Context context;
	List<EpgItem> items;
	int selectedNumber = 0;

	public ChannelNumberAdapter(Context context, List<EpgItem> items, int selectedIndex) {
		this.context = context;
		this.items = items;
		// Needs a non-null list with selectedIndex inside it; otherwise List.get throws before the
		// adapter exists.
		selectedNumber = items.get(selectedIndex).getId();
	}

	// 将第index个条目的编号记为选中项
	public final void setSelectedIndex(int index) {
		// Stores the id found at that index, so with ids 7, 12, 7, selecting index 0 also
		// highlights the third row.
		selectedNumber = items.get(index).getId();
	}

	// 返回条目个数
	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	// 获取指定位置的条目
	@Override
	public final Object getItem(int position) {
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
		final ChannelNumberViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.p_huibolist_channel_item, null);
			holder = new ChannelNumberViewHolder(ChannelNumberAdapter.this);
			holder.numberText = (TextView) convertView.findViewById(R.id.phlti_tv1);
			holder.nameText = (TextView) convertView.findViewById(R.id.phlti_tv2);
			holder.numberText.setBackgroundResource(R.drawable.selector_channel_num_bg);
			holder.numberText.setTextSize(AppConstants.textSizeMiddle);
			holder.nameText.setTextSize(AppConstants.textSizeMiddle);
			convertView.setTag(holder);
		} else {
			holder = (ChannelNumberViewHolder) convertView.getTag();
		}

		// Both branches set both colors because a recycled row may still carry the highlight of
		// another item.
		if (selectedNumber == items.get(position).getId()) {
			holder.numberText.setTextColor(context.getResources().getColor(R.color.green_dark));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.green_dark));
		} else {
			holder.numberText.setTextColor(Color.WHITE);
			holder.nameText.setTextColor(Color.WHITE);
		}

		// The id is turned into text by string concatenation, since setText with a bare int would
		// be read as a resource id.
		holder.numberText.setText(items.get(position).getId()+"");
		holder.nameText.setText(items.get(position).getName());
		return convertView;
	}

}
