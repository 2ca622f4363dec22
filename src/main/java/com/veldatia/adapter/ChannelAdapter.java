/*
 * Binds channels to rows that show the channel number in a styled box and the channel name beside
 * it. Two separate markers shape each row. The current channel, kept as a channel id by
 * setCurrentChannel, changes the number box background. The highlight position, kept as a row
 * index, overrides one row's text color. Text otherwise uses normalColor, which is white until
 * resetTextColor makes it black. Layout settings apply only while a row is being inflated, so
 * enableWeightLayout must be called before the list first draws its rows.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.Channel;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * <br>
 * 频道适配器
 *
 */
public final class ChannelAdapter extends BaseAdapter
{
    private Context              context;
    private List<Channel> channels;
    /**
     * -1 means no current channel, and getView checks for it before comparing ids.
     */
    private int currentChannelId = -1;
    /**
     * Negative values turn highlighting off, because getView only applies it from 0 up.
     */
    private int highlightPosition = -1;
    private int normalColor = Color.WHITE;
    /**
     * Defaults to white like normalColor, so a highlighted row looks like the others until
     * setHighlightColor is called.
     */
    private int highlightColor = Color.WHITE;
    private boolean weightLayout = false;

    public ChannelAdapter(Context context, List<Channel> channels)
    {
        this.context = context;
        this.channels = channels;
    }
    
    public void resetTextColor() {
    	normalColor = Color.BLACK;
    }
    
    public void setCurrentChannel(int position)
    {
        // Negative positions are clamped to the first row, so setCurrentChannel(-3) picks the
        // channel at index 0.
        if(position < 0) {
        	position = 0;
        }
        // A position past the end, or a null entry there, leaves the current channel unchanged.
        if(channels != null && channels.size() > position && channels.get(position) != null){
        	currentChannelId = channels.get(position).getChannelId();
        }
    }
    
    public void enableWeightLayout()
    {
    	weightLayout = true;
    }
    
    public void setHighlightPosition(int position){
    	highlightPosition = position;
    }
    
    public void setHighlightColor(int color){
    	this.highlightColor = color;
    }

    @Override
    public int getCount()
    {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return channels != null ? channels.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        ChannelHolder viewHolder;

        if (v == null)
        {
            viewHolder = new ChannelHolder(); // 初始化ViewHolder
            v = LayoutInflater
                    .from(context).inflate(R.layout.p_list_channel_item, null);
            viewHolder.numberView = (TextView) v.findViewById(R.id.plchi_tv1);
            viewHolder.nameView = (TextView) v.findViewById(R.id.plchi_tv2);
            // With weight layout the number view gets full-width, wrap-content LinearLayout
            // parameters with weight 4. Otherwise it gets a fixed height from the dp_50 dimension.
            if(weightLayout) {
            	LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            	params.gravity = Gravity.CENTER_VERTICAL;
            	params.weight = 4;
            	viewHolder.numberView.setLayoutParams(params);
            }else {
            	viewHolder.numberView.setHeight((int)context.getResources().getDimension(R.dimen.dp_50));
            }
            viewHolder.numberView.setBackgroundResource(R.drawable.selector_channel_num_bg);
            viewHolder.numberView.setTextSize(AppConstants.textSizeMiddle);
            viewHolder.nameView.setTextSize(AppConstants.textSizeMiddle);
            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ChannelHolder) v.getTag();
        }

        // 每次都单独处理了选中字体颜色.
        if (currentChannelId != -1 && currentChannelId == channels.get(position).getChannelId())
        {
            // The current row's background depends on whether the list itself is focused or
            // selected, so the marker looks different while the list is active.
            if (parent.isFocused() || parent.isSelected())
            {
                viewHolder.numberView.setBackgroundResource(R.drawable.ic_channel_current_focused);
            }
            else
            {
                viewHolder.numberView.setBackgroundResource(R.drawable.ic_channel_current_normal);
            }
            viewHolder.numberView.setTextColor(normalColor);
            viewHolder.nameView.setTextColor(normalColor);
        }else{
            // Resetting the selector background removes a current-channel background that a
            // recycled row may still hold.
            viewHolder.numberView.setBackgroundResource(R.drawable.selector_channel_num_bg);
            viewHolder.numberView.setTextColor(normalColor);
            viewHolder.nameView.setTextColor(normalColor);
        }
        // 高亮位置单独设置文字颜色
        if(highlightPosition >= 0){
        	// Only the row at highlightPosition takes highlightColor. The else branch puts
        	// normalColor back on recycled rows. With highlightPosition 2, row 2 gets
        	// highlightColor and rows 0, 1 and 3 keep normalColor.
        	if(highlightPosition == position){
            	viewHolder.numberView.setTextColor(highlightColor);
                viewHolder.nameView.setTextColor(highlightColor);
            }else{
            	viewHolder.numberView.setTextColor(normalColor);
                viewHolder.nameView.setTextColor(normalColor);
            }
        }
        // Concatenating with an empty string hands setText a String, so the number is shown as
        // text even if getCid returns an int that setText would otherwise treat as a resource id.
        viewHolder.numberView.setText(""+channels.get(position).getCid());
        viewHolder.nameView.setText(channels.get(position).getName());

        return v;
    }
}
