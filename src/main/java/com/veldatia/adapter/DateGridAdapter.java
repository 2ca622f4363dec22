/*
 * Lays out date entries as fixed-size grid cells with a label line and a weekday line, and
 * highlights one cell by position. The constructor reads the cell size once. setSelectedPosition
 * only stores the position. getView colors a cell black and yellow when its position matches and
 * white otherwise. Each cell is built once with a DateViewHolder tag and rebound on each call.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.ChannelEntry;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * 节目单时间选择界面数据适配器
 *
 */
public final class DateGridAdapter extends BaseAdapter {

    private Context context;
    private List<ChannelEntry> items;
    /**
     * Starts at 0, so the first cell is highlighted until a caller picks another; a position past
     * the end highlights nothing.
     */
    private int selectedPosition = 0;
    private int itemWidth, itemHeight;

    public DateGridAdapter(Context context, List<ChannelEntry> items) {
        this.context = context;
        this.items = items;
        itemWidth = (int) context.getResources().getDimension(R.dimen.dp_180);
        itemHeight = (int) context.getResources().getDimension(R.dimen.dp_70);
    }

    public final void setSelectedPosition(int position) {
        // Cells already on screen keep their colors until getView runs for them again.
        selectedPosition = position;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        final DateViewHolder holder;
        if (convertView == null) {
            // With no parent passed to inflate, the cell gets its size only from the layout
            // parameters set next.
            convertView = LayoutInflater.from(context).inflate(R.layout.m_hf_date_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            convertView.setBackgroundResource(R.drawable.grid_bg2);
            holder = new DateViewHolder(DateGridAdapter.this);
            holder.primaryText = (TextView) convertView.findViewById(R.id.mhfd_tv1);
            holder.secondaryText = (TextView) convertView.findViewById(R.id.mhfd_tv2);
            holder.primaryText.setTextSize(AppConstants.textSizeMiddle);
            holder.secondaryText.setTextSize(AppConstants.textSizeSuperSmall);
            convertView.setTag(holder);
        } else {
            holder = (DateViewHolder) convertView.getTag();
        }

        // Both branches set both colors so a recycled cell drops the highlight of the cell it
        // showed before.
        if (selectedPosition == position) {
            holder.primaryText.setTextColor(Color.BLACK);
            holder.secondaryText.setTextColor(Color.YELLOW);
        } else {
            holder.primaryText.setTextColor(Color.WHITE);
            holder.secondaryText.setTextColor(Color.WHITE);
        }

        // The label is shown as the main line and the weekday as the second line.
        holder.primaryText.setText(items.get(position).getLabel());
        holder.secondaryText.setText(items.get(position).getWeekday());
        return convertView;
    }

}
