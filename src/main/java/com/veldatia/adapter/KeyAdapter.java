/*
 * Shows an array of key labels as plain text rows, one row per string, with no selection state. A
 * null array gives an empty list, and getItem returns the string at that position.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;

/**
 * <br>
 * 按键列表的数据适配器
 *
 */
public final class KeyAdapter extends BaseAdapter
{
    private Context                 context;
    private String[] keys;

    public KeyAdapter(Context cxt, String[] keys)
    {
        this.context = cxt;
        this.keys = keys;
    }

    @Override
    public int getCount()
    {
        return keys != null ? keys.length : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return keys != null ? keys[position] : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        KeyHolder viewHolder;
        // The text size is set only on first inflation. Recycled rows reuse the holder from the
        // tag and only get new text.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.p_setting_key_item, null);
            viewHolder = new KeyHolder(); // 初始化ViewHolder
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.pski_text);
            viewHolder.nameView.setTextSize(AppConstants.textSizeMiddle);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (KeyHolder) convertView.getTag();
        }

        // Positions index straight into the array, so row order matches array order.
        viewHolder.nameView.setText(keys[position]);

        return convertView;
    }
}
