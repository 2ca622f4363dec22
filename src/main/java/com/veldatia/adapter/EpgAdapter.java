/*
 * Shows ChannelInfo entries as two-line rows, with the time in small text above the title in
 * medium text. One selected row is drawn in orange and the rest in white. The caller picks the
 * selected row by index through setSelectedPosition. Nothing here redraws the list, so the new
 * color appears only when rows are next bound.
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
import com.veldatia.bean.ChannelInfo;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * <br>
 * EPG适配器
 *
 */
public final class EpgAdapter extends BaseAdapter
{
    Context              context;
    List<ChannelInfo> epgItems;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = -1; // 选中的位置

    public EpgAdapter(Context context,List<ChannelInfo> epgItems)
    {
        this.context = context;
        this.epgItems = epgItems;
    }
    
    public void setSelectedPosition(int position)
    {
    	selectedPosition = position;
    }

    @Override
    public int getCount()
    {
        return epgItems != null ? epgItems.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return epgItems != null ? epgItems.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        EpgHolder viewHolder;

        // Text sizes are fixed once for each inflated row. The holder kept in the tag lets
        // recycled rows skip the view lookups.
        if (v == null)
        {
        	v = LayoutInflater.from(context).inflate(R.layout.p_huibolist_epg_item, null);
            viewHolder = new EpgHolder(); // 初始化ViewHolder
            viewHolder.titleView = (TextView) v.findViewById(R.id.phlei_tv1);
            viewHolder.subtitleView = (TextView) v.findViewById(R.id.phlei_tv2);
            viewHolder.titleView.setTextSize(AppConstants.textSizeSmall);
            viewHolder.subtitleView.setTextSize(AppConstants.textSizeMiddle);
            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (EpgHolder) v.getTag();
        }

        // 每次都单独处理了选中字体颜色.
        if (selectedPosition == position)
        {
            viewHolder.titleView
                    .setTextColor(context.getResources().getColor(R.color.orange_color));
            viewHolder.subtitleView
                    .setTextColor(context.getResources().getColor(R.color.orange_color));
        }
        else
        {
            // Both lines go back to white so a recycled row does not keep the orange of an earlier
            // selection.
            viewHolder.titleView.setTextColor(Color.WHITE);
            viewHolder.subtitleView.setTextColor(Color.WHITE);
        }
        
        // The empty-string prefix turns a null time into the text "null".
        viewHolder.titleView.setText(""+epgItems.get(position).getTime());
        // The second line shows the item's title field.
        viewHolder.subtitleView.setText(epgItems.get(position).getTitle());

        return v;
    }
}
