/*
 * Renders Playlist items as setting rows. The text is the option picked from each item's option
 * array by its index, and the icons beside it show whether the value can be changed. Items with
 * more than one option get left and right arrow icons. Single-option items get a state icon chosen
 * by both the row position and isChecked. There is no selection state: each row only reflects what
 * its Playlist reports at bind time.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.Playlist;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * <br>
 * 设置值适配器
 *
 */
public final class SettingValueAdapter extends BaseAdapter
{
    private Context                 context;
    private List<Playlist> items;

    public SettingValueAdapter(Context cxt, List<Playlist> items)
    {
        this.context = cxt;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SettingValueHolder viewHolder;
        // Text size and the three view lookups happen only on first inflation. Recycled rows take
        // the holder from the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.p_setting_value_item, null);
            viewHolder = new SettingValueHolder(); // 初始化ViewHolder
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.psvi_text);
            viewHolder.titleView.setTextSize(AppConstants.textSizeMiddle);
            viewHolder.leftIcon = (ImageView) convertView
                    .findViewById(R.id.psvi_left_icon);
            viewHolder.rightIcon = (ImageView) convertView
                    .findViewById(R.id.psvi_right_icon);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SettingValueHolder) convertView.getTag();
        }

        // getIndex must fall inside the option array, or the lookup throws
        // ArrayIndexOutOfBoundsException. For options {"Off", "On"} with index 1, the row reads
        // On.
        viewHolder.titleView
                .setText(items.get(position).getItems()[items.get(position)
                        .getIndex()]);
        // Two or more options mean the value can be cycled, so both arrows show. A single option
        // falls through to the state icons.
        if (items.get(position).getItems().length > 1)
        {
            viewHolder.leftIcon.setImageResource(R.drawable.p_setting_value_left_normal);
            viewHolder.rightIcon.setImageResource(R.drawable.p_setting_value_right_normal);
        }
        else
        {
            // A single-choice row gets a state icon only at positions 0 and 1, picked by
            // isChecked(). Any other position clears both icons.
            if (position == 0)
            {
                if (items.get(position).isChecked())
                {
                    viewHolder.leftIcon.setImageResource(R.drawable.p_setting_value_yundan_success);
                }
                else
                {
                    viewHolder.leftIcon.setImageResource(R.drawable.p_setting_value_yundan);
                }
                // Passing 0 clears the right icon, which a recycled row may still hold from a
                // multi-option item.
                viewHolder.rightIcon.setImageResource(0);
            }
            else if (position == 1)
            {
                if (items.get(position).isChecked())
                {
                    viewHolder.leftIcon.setImageResource(R.drawable.p_setting_value_store_success);
                }
                else
                {
                    viewHolder.leftIcon.setImageResource(R.drawable.p_setting_value_store);
                }
                // The right icon is cleared here too, so only the left side shows a state for
                // single-option rows.
                viewHolder.rightIcon.setImageResource(0);
            }
            else
            {
                viewHolder.leftIcon.setImageResource(0);
                viewHolder.rightIcon.setImageResource(0);
            }
        }
        return convertView;
    }
}
