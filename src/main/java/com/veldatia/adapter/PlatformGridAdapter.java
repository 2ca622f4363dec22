/*
 * Fills a grid with data sources, one fixed-size cell per source showing its title over a
 * background image, plus a lock icon when the source has a password. The constructor reads the
 * cell size. getView creates a cell, its PlatformGridViewHolder and a square icon slot only when
 * nothing is recycled. On every call it decodes and scales one of seven background drawables
 * chosen by position, sets the title, and sets or clears the lock icon.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.DataSource;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;

import java.util.List;

/**
 * 频道列表GridView数据适配器
 *
 */
public final class PlatformGridAdapter extends BaseAdapter {

    private Context context;
    private List<DataSource> items;
    private int itemWidth, itemHeight;

    public PlatformGridAdapter(Context context, List<DataSource> items) {
        this.context = context;
        this.items = items;
        itemWidth = (int) context.getResources().getDimension(R.dimen.dp_240);
        itemHeight = (int) context.getResources().getDimension(R.dimen.dp_150);
    }

    // 返回条目个数
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    // 获取指定位置的条目
    @Override
    public final Object getItem(int position) {
        // A non-null list with an out-of-range position throws from List.get rather than returning
        // null.
        return items == null ? null : items.get(position);
    }

    // 获取条目的ID值
    @Override
    public final long getItemId(int position) {
        return position;
    }

    // 根据指定位置获取一个View
    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        final PlatformGridViewHolder holder;
        if (convertView == null) {
            holder = new PlatformGridViewHolder(PlatformGridAdapter.this);
            // Inflating against the parent without attaching gives the layout its own parameters,
            // which the next line replaces with the fixed cell size.
            convertView = LayoutInflater.from(context).inflate(R.layout.m_tf_type_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            holder.icon = (ImageView) convertView.findViewById(R.id.mtfti_icon);
            // The icon is a square half the cell width, so a 240 px wide cell gets a 120 by 120
            // icon.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((itemWidth / 2), (itemWidth / 2));
            // The left margin splits the leftover width evenly: (240 - 120) / 2 = 60 px, which
            // centers the icon across the cell.
            params.leftMargin = (itemWidth - itemWidth / 2) / 2;
            params.rightMargin = (itemHeight - itemWidth / 2) / 2;
            holder.icon.setLayoutParams(params);
            holder.background = (ImageView) convertView.findViewById(R.id.mtfti_bg);
            holder.nameText = (TextView) convertView.findViewById(R.id.mtfti_name);
            holder.nameText.setTextSize(AppConstants.textSizeMiddle);
            convertView.setTag(holder);
        } else {
            holder = (PlatformGridViewHolder) convertView.getTag();
        }

        // A new bitmap is decoded and scaled to the cell size on every bind, recycled cells
        // included.
        Bitmap bgBmp;
        // Backgrounds cycle through seven drawables by position, so position 9 gives 9 % 7 = 2 and
        // grid_bg3; the default case is reached only for a negative position.
        switch (position % 7) {
            case 0:
                bgBmp = BitmapUtils.scaleBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg1),
                        itemWidth, itemHeight, true);
                holder.background.setImageBitmap(bgBmp);
                break;

            case 1:
                bgBmp = BitmapUtils.scaleBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg2),
                        itemWidth, itemHeight, true);
                holder.background.setImageBitmap(bgBmp);
                break;

            case 2:
                bgBmp = BitmapUtils.scaleBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg3),
                        itemWidth, itemHeight, true);
                holder.background.setImageBitmap(bgBmp);
                break;

            case 3:
                bgBmp = BitmapUtils.scaleBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg4),
                        itemWidth, itemHeight, true);
                holder.background.setImageBitmap(bgBmp);
                break;

            case 4:
                bgBmp = BitmapUtils.scaleBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg5),
                        itemWidth, itemHeight, true);
                holder.background.setImageBitmap(bgBmp);
                break;

            case 5:
                bgBmp = BitmapUtils.scaleBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg6),
                        itemWidth, itemHeight, true);
                holder.background.setImageBitmap(bgBmp);
                break;

            case 6:
                bgBmp = BitmapUtils.scaleBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg7),
                        itemWidth, itemHeight, true);
                holder.background.setImageBitmap(bgBmp);
                break;

            default:
                bgBmp = BitmapUtils.scaleBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.grid_bg1),
                        itemWidth, itemHeight, true);
                holder.background.setImageBitmap(bgBmp);
                break;
        }

        // The title is rebound each call since a recycled cell still shows its earlier source's
        // title.
        holder.nameText.setText(items.get(position).getTitle());

        // Null and empty passwords both count as no password, so only a non-empty password shows
        // the lock icon; a recycled cell drops the lock of its earlier platform.
        if (items.get(position).getPassword() != null && !("").equals(items.get(position).getPassword())) {
            holder.icon.setImageResource(R.drawable.lock);
        } else {
            holder.icon.setImageResource(0);
        }

        return convertView;
    }

}
