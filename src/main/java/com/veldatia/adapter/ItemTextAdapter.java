/*
 * Lists StreamSource names as centred text, drawing the row at the selected position in the
 * green_dark colour and the rest in black. getView inflates a row only when no recycled one is
 * given, sets size, gravity and colour once on that new view, and keeps the TextView in an
 * ItemTextViewHolder as the view tag. Each bind then sets colour and name again, since a recycled
 * row keeps its earlier state.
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
import com.veldatia.bean.StreamSource;

import java.util.List;

/**
 * 文字显示adapter
 */
public final class ItemTextAdapter extends BaseAdapter {
    private Context context;
    // Model list.
    private List<StreamSource> items;
    // Position of the item which was selected.
    private int selectedPosition = -1;
    // Gravity of the text.
    private int gravity = Gravity.CENTER;
    // Color of the text.
    private int textColor = Color.BLACK;

    public ItemTextAdapter(Context context, List<StreamSource> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The start value of -1 matches no row, so nothing is highlighted until a real index is set;
     * the change shows on the next getView.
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
        ItemTextViewHolder holder;
        if (convertView == null) {
            holder = new ItemTextViewHolder(this);

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.text, null);

            holder.textView = (TextView) convertView.findViewById(R.id.text_text);
            holder.textView.setTextSize(AppConstants.textSizeMiddle);
            holder.textView.setGravity(gravity);
            holder.textView.setTextColor(textColor);

            convertView.setTag(holder);
        } else {
            holder = (ItemTextViewHolder) convertView.getTag();
        }

        // The colour is reset on every bind, so a recycled row that was highlighted returns to
        // textColor.
        if (selectedPosition == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.green_dark));
        } else {
            holder.textView.setTextColor(textColor);
        }

        holder.textView.setText(items.get(position).getName());

        return convertView;
    }
}
