/*
 * Shows a list of UserInfo records as fixed-size grid cells, each with a name, a background
 * thumbnail loaded by a ThumbnailLoadTask, and a mark on the cell whose URL equals the id given to
 * setSelectedId. Sizes are read from dimension resources once in the constructor. getView inflates
 * a cell only when no recycled one is given, keeps its views in a BackgroundViewHolder stored as
 * the view tag, and rebinds mark, thumbnail and name on every call.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.bean.UserInfo;
import com.veldatia.playback.ThumbnailLoadTask;

import java.util.List;

/***
 * 类型Grid Adapter，选中项显示选中图标，背景加载缩略图
 */
public final class BackgroundGridAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfo> items;
	private String selectedId = "";

	/**
	 * Target size handed to each ThumbnailLoadTask; it is read from the same two dimensions as the
	 * cell size.
	 */
	int iconWidth;
	int iconHeight;
	/**item width, height*/
	int itemWidth;
	int itemHeight;

	public BackgroundGridAdapter(Context context, List<UserInfo> items) {
		this.context = context;
		this.items = items;

		iconWidth = (int) context.getResources()
				.getDimension(R.dimen.dp_250);
		iconHeight = (int) context.getResources()
				.getDimension(R.dimen.dp_130);

		itemWidth = (int) context.getResources()
				.getDimension(R.dimen.dp_250);
		itemHeight = (int) context.getResources()
				.getDimension(R.dimen.dp_130);
	}

	public void setSelectedId(String id){
		selectedId = id;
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
		BackgroundViewHolder holder;
		if(convertView == null) {
			holder = new BackgroundViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.s_bf_type_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));

			holder.icon = (ImageView) convertView.findViewById(R.id.sbfti_icon);
			// The icon is a square half the cell height, centred: top margin h/4 and left margin
			// (w - h/2)/2. For a 250 by 130 pixel cell that gives a 65 pixel square at top 32 and
			// left 92.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemHeight/2, itemHeight/2);
			params.topMargin = itemHeight/4;
			params.leftMargin = (itemWidth - itemHeight/2)/2;
			holder.icon.setLayoutParams(params);
			holder.background = (ImageView) convertView.findViewById(R.id.sbfti_bg);

			holder.name = (TextView) convertView.findViewById(R.id.sbfti_name);
			holder.name.setTextSize(AppConstants.textSizeMiddle);

			convertView.setTag(holder);
		} else {
			holder = (BackgroundViewHolder) convertView.getTag();
		}

		// Selection is matched by URL rather than position, so the mark follows the item if the
		// list order changes.
		if (selectedId.equals(items.get(position).getUrl())) {
			holder.icon.setImageResource(R.drawable.b_select);
		} else {
			// Resource 0 clears the icon, so a recycled cell drops the mark of its earlier row.
			holder.icon.setImageResource(0);
		}

		// A recycled cell cancels the load of its earlier row and is cleared before its own loads.
		if(holder.thumbnailTask != null) {
			holder.thumbnailTask.cancel(false);
		}
		// Cleared before the new load, so the earlier row's picture never shows here, and the cell
		// stays empty when the row has no thumbnail URL.
		holder.background.setImageDrawable(null);
		holder.thumbnailTask = null;
		if(items.get(position).getThumbUrl() != null) {
			holder.thumbnailTask = new ThumbnailLoadTask(holder.background, iconWidth, iconHeight);
			holder.thumbnailTask.execute(items.get(position).getThumbUrl());
		}

		holder.name.setText(items.get(position).getName());
		return convertView;
	}
}
