/*
 * Lists the strings of an array as text rows, with optional left alignment and white text.
 * alignLeft and useWhiteText only change fields read when a row is inflated, so they affect rows
 * built after the call. getView keeps each row's TextView in a StringArrayViewHolder as the view
 * tag and sets only its text on each bind.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;

/**
 * 通用字符串数组adapter
 */
public final class StringArrayAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    private int gravity = Gravity.CENTER;
    private int textColor = Color.BLACK;

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void alignLeft() {
        gravity = Gravity.LEFT;
    }

    public void useWhiteText() {
        textColor = Color.WHITE;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null array or a position at or past the end, for example position 3
        // of a three-element array.
        return (items == null || items.length <= position) ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringArrayViewHolder holder;
        if (convertView == null) {
            holder = new StringArrayViewHolder(this);

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.text, null);

            holder.textView = (TextView) convertView.findViewById(R.id.text_text);
            holder.textView.setTextSize(AppConstants.textSizeMiddle);
            holder.textView.setGravity(gravity);
            holder.textView.setTextColor(textColor);

            convertView.setTag(holder);
        } else {
            holder = (StringArrayViewHolder) convertView.getTag();
        }

        // Only the text is rebound; gravity and colour stay as they were set when the row was
        // inflated.
        holder.textView.setText(items[position]);

        return convertView;
    }
}
