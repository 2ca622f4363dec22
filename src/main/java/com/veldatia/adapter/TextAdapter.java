/*
 * Lists DataSource titles as vertically centred text, drawing the row at selectedPosition in
 * green_dark and the rest in black. getView inflates a row only when no recycled one is given,
 * sets text size, gravity and colour on it once, and keeps the TextView in a TextViewHolder as the
 * view tag; every bind then resets colour and title.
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
import com.veldatia.bean.DataSource;

import java.util.List;

/**
 * 通用文本adapter
 */
public final class TextAdapter extends BaseAdapter {
    private Context context;
    private List<DataSource> items;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    // Gravity of the text.
    private int gravity = Gravity.CENTER_VERTICAL;
    // Color of the text.
    private int textColor = Color.BLACK;

    public TextAdapter(Context context, List<DataSource> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the index; a row's colour changes the next time getView binds it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if (convertView == null) {
            holder = new TextViewHolder(this);

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.text, null);

            holder.textView = (TextView) convertView.findViewById(R.id.text_text);
            holder.textView.setTextSize(AppConstants.textSizeMiddle);
            holder.textView.setGravity(gravity);
            holder.textView.setTextColor(textColor);

            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        // The colour is set both ways on each bind, because a recycled row may have been the
        // highlighted one.
        if (selectedPosition == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.green_dark));
        } else {
            holder.textView.setTextColor(Color.BLACK);
        }
        holder.textView.setText(items.get(position).getTitle());

        return convertView;
    }
}
