/*
 * Lists ChannelEntry items as two-line rows, with a label above a weekday in smaller text. The
 * selected row is drawn in orange and the others in white. The selection is a row index set
 * through setSelectedPosition and compared in getView. It starts at 0, so the first row shows as
 * selected before any call.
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
import com.veldatia.bean.ChannelEntry;
import com.veldatia.loader.AppConstants;

import java.util.List;

public final class PlaybackDateAdapter extends BaseAdapter
{
    Context              context;
    List<ChannelEntry> dates;
    /**
     * Unlike a -1 default, 0 highlights the first entry whenever the list is not empty.
     */
    int selectedPosition = 0; // 选中的位置

    public PlaybackDateAdapter(Context context,List<ChannelEntry> dates)
    {
        this.context = context;
        this.dates = dates;
    }
    
    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
    }

    @Override
    public int getCount()
    {
        return dates != null ? dates.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return dates != null ? dates.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        PlaybackDateHolder viewHolder;

        // Sizes are applied once for each inflated row: medium for the label and super small for
        // the weekday.
        if (v == null)
        {
        	v = LayoutInflater.from(context).inflate(R.layout.p_huibolist_date_item, null);
            viewHolder = new PlaybackDateHolder(); // 初始化ViewHolder
            viewHolder.titleView = (TextView) v.findViewById(R.id.phldi_tv1);
            viewHolder.subtitleView = (TextView) v.findViewById(R.id.phldi_tv2);
            viewHolder.titleView.setTextSize(AppConstants.textSizeMiddle);
            viewHolder.subtitleView.setTextSize(AppConstants.textSizeSuperSmall);
            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (PlaybackDateHolder) v.getTag();
        }

        // Comparing by index keeps the highlight on the same row slot if the list contents change,
        // so callers must update the position themselves.
        if (selectedPosition == position)
        {
            viewHolder.titleView
                    .setTextColor(context.getResources().getColor(R.color.orange_color));
            viewHolder.subtitleView
            .setTextColor(context.getResources().getColor(R.color.orange_color));
        }
        else
        {
            // White is restored on both lines so recycled rows lose an earlier selection's orange.
            viewHolder.titleView.setTextColor(Color.WHITE);
            viewHolder.subtitleView.setTextColor(Color.WHITE);
        }
        
        // The top line shows the entry's label and the second line shows its weekday.
        viewHolder.titleView.setText(dates.get(position).getLabel());
        viewHolder.subtitleView.setText(dates.get(position).getWeekday());

        return v;
    }
}
