/*
 * Lists Option keys in black text, putting a small mark beside each option whose isEnabled() is
 * true and none beside the others. The mark bitmap is decoded and scaled once in the constructor
 * and shared by every row. getView inflates a row only when no recycled one is given and keeps its
 * views in an ImageListViewHolder as the view tag.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.bean.Option;
import com.veldatia.playback.BitmapUtils;

import java.util.List;

/**
 * 左侧列表adapter，启用的项显示选中图标
 *
 */
public final class ImageListAdapter extends BaseAdapter {
    private Context context;
    List<Option> items;
    /**
     * One bitmap reused for all enabled rows, so a bind sets an existing bitmap instead of
     * decoding again.
     */
    private Bitmap selectedBitmap;

    int iconWidth;
    int iconHeight;
    private int gravity = Gravity.CENTER;

    public ImageListAdapter(Context context, List<Option> items) {
        this.context = context;
        this.items = items;
        iconWidth = (int) context.getResources().getDimension(R.dimen.dp_30);
        iconHeight = (int) context.getResources().getDimension(R.dimen.dp_30);
        // Scaled to iconWidth by iconHeight, both read from the same dimension, so the mark is
        // square.
        selectedBitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.item_img_select), iconWidth, iconHeight, true);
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
        ImageListViewHolder holder;
        if(convertView == null) {
            holder = new ImageListViewHolder(this);

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.s_lf_list_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.slfli_iv);
            holder.title = (TextView) convertView.findViewById(R.id.slfli_tv);
            holder.title.setTextSize(AppConstants.textSizeMiddle);
            holder.title.setTextColor(Color.BLACK);

            convertView.setTag(holder);
        } else {
            holder = (ImageListViewHolder) convertView.getTag();
        }
        if (items.get(position).isEnabled()) {
            holder.icon.setImageBitmap(selectedBitmap);
        } else {
            // Null clears the mark on a recycled row that earlier showed an enabled option.
            holder.icon.setImageBitmap(null);
        }
        holder.title.setText(items.get(position).getKey());

        return convertView;
    }
}
