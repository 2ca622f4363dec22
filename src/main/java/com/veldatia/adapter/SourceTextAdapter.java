/*
 * Lists StreamSource items as centered single-line text showing each item's name. The selected row
 * is drawn in orange and the others in white. It reuses the category row layout and its text view
 * id, and tracks the selection as a row index set through setSelectedPosition.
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
import com.veldatia.bean.StreamSource;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * <br>
 * 分类适配器
 *
 */
public final class SourceTextAdapter extends BaseAdapter
{
    Context              context;
    List<StreamSource> items;
    /**
     * Defaults to 0, so the first source shows as selected until setSelectedPosition picks
     * another.
     */
    int selectedPosition = 0; // 选中的位置

    public SourceTextAdapter(Context context, List<StreamSource> items)
    {
        this.context = context;
        this.items = items;
    }
    
    public void setSelectedPosition(int position)
    {
    	selectedPosition = position;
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
    public View getView(int position, View v, ViewGroup parent)
    {
        SourceTextHolder viewHolder;

        // Gravity and text size are set only when a row is first inflated. Recycled rows keep them
        // and take the holder from the tag.
        if (v == null)
        {
            viewHolder = new SourceTextHolder(); // 初始化ViewHolder
            v = LayoutInflater
                    .from(context).inflate(R.layout.p_list_category_item, null);
            viewHolder.nameView = (TextView) v.findViewById(R.id.plci_text);
            viewHolder.nameView.setGravity(Gravity.CENTER);
            viewHolder.nameView.setTextSize(AppConstants.textSizeMiddle);
            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SourceTextHolder) v.getTag();
        }

        // 每次都单独处理了选中字体颜色.
        if (selectedPosition == position)
        {
            viewHolder.nameView
                    .setTextColor(context.getResources().getColor(R.color.orange_color));
        }else{
            // White is set explicitly so a recycled row loses the orange of a previous selection.
            viewHolder.nameView.setTextColor(Color.WHITE);
        }
        
        viewHolder.nameView.setText(items.get(position).getName());

        return v;
    }
}
