/*
 * Builds grid cells for an array of names, each with a name label, an icon and a background chosen
 * by the row's position. getView inflates a cell only when no recycled one is given and keeps its
 * views in an IconGridViewHolder as the view tag. On each bind it decodes and scales both pictures
 * from drawable resources. The pictures repeat every five positions, so position 7 gets the same
 * icon and background as position 2.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

/***
 * 自定义icon grid adapter
 *
 */
public final class IconGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Supplies both the row count and each cell's label; a null array gives zero rows.
	 */
	String[] names;

	/**
	 * Size each icon bitmap is scaled to; itemWidth and itemHeight give the cell and background
	 * size.
	 */
	int iconWidth;
	int iconHeight;
	/**item width, height*/
	int itemWidth;
	int itemHeight;

	public IconGridAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;

		iconWidth = (int) context.getResources().getDimension(R.dimen.dp_80);
		iconHeight = (int) context.getResources().getDimension(R.dimen.dp_80);

		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_180);
		itemHeight = (int) context.getResources().getDimension(R.dimen.dp_400);
	}

	@Override
	public int getCount() {
		return (names == null) ? 0 : names.length;
	}

	@Override
	public Object getItem(int position) {
		return (names == null) ? null : names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconGridViewHolder holder;
		if(convertView == null) {
			holder = new IconGridViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.m_cf_type_item, parent, false);
			// Every cell is set to itemWidth by itemHeight, whatever size the layout file gives
			// it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));

			holder.icon = (ImageView) convertView.findViewById(R.id.mcfti_icon);
			holder.background = (ImageView) convertView.findViewById(R.id.mcfti_bg);
			holder.name = (TextView) convertView.findViewById(R.id.mcfti_name);

			holder.name.setTextSize(AppConstants.textSizeMiddle);

			convertView.setTag(holder);
		} else {
			holder = (IconGridViewHolder) convertView.getTag();
		}

		// position % 5 picks one of five icons; for example position 6 gives remainder 1 and the
		// us_addnet icon.
		switch(position%5) {
			case 0:
				// Each branch decodes the drawable and scales it to iconWidth by iconHeight with
				// BitmapUtils.scaleBitmap before setting it.
				holder.icon.setImageBitmap(
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.us_search), iconWidth, iconHeight, true));
				break;
			case 1:
				holder.icon.setImageBitmap(
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.us_addnet), iconWidth, iconHeight, true));
				break;
			case 2:
				holder.icon.setImageBitmap(
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.us_local_def), iconWidth, iconHeight, true));
				break;
			case 3:
				holder.icon.setImageBitmap(
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.us_net_def), iconWidth, iconHeight, true));
				break;
			case 4:
				holder.icon.setImageBitmap(
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.us_playback), iconWidth, iconHeight, true));
				break;
			default:
				holder.icon.setImageBitmap(
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.us_playback),
								iconWidth, iconHeight, true));
				break;
		}

		// The background uses the same remainder, so icon and background pair up: remainder 0 gets
		// us_search with grid_bg1, remainder 4 gets us_playback with grid_bg5.
		switch(position%5) {
			case 0:
				// Scaled to the cell size, itemWidth by itemHeight.
				Bitmap background =
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.grid_bg1), itemWidth, itemHeight, true);
				holder.background.setImageBitmap(background);
				break;
			case 1:
				background =
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.grid_bg2), itemWidth, itemHeight, true);
				holder.background.setImageBitmap(background);
				break;
			case 2:
				background =
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.grid_bg3), itemWidth, itemHeight, true);
				holder.background.setImageBitmap(background);
				break;
			case 3:
				background =
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.grid_bg4), itemWidth, itemHeight, true);
				holder.background.setImageBitmap(background);
				break;
			case 4:
				background =
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.grid_bg5), itemWidth, itemHeight, true);
				holder.background.setImageBitmap(background);
				break;
			case 5:
				background =
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.grid_bg6), itemWidth, itemHeight, true);
				holder.background.setImageBitmap(background);
				break;
			case 6:
				background =
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
								R.drawable.grid_bg7), itemWidth, itemHeight, true);
				holder.background.setImageBitmap(background);
				break;
			default:
				background =
						BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg1),
								itemWidth, itemHeight, true);
				holder.background.setImageBitmap(background);
				break;
		}

		holder.name.setText(names[position]);

		return convertView;
	}
}
