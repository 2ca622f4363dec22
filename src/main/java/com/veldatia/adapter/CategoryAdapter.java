/*
 * Feeds channel categories into a list view as centered text rows, drawing the selected category
 * in orange and every other one in white. The selection is stored as a category id, not a row
 * index. selectByPosition looks up the id at a given row, and getView compares each row's id
 * against it, so the highlight stays with the category itself. Nothing here redraws the list, so a
 * new selection shows only when rows are next bound.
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
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * <br>
 * 分类适配器
 *
 */
public final class CategoryAdapter extends BaseAdapter
{
    Context              context;
    List<ChannelCategory> categories;
    /**
     * Starts at 0, so a category whose id is 0 shows as selected before selectByPosition is ever
     * called.
     */
    int selectedId = 0; //选中的分类ID

    public CategoryAdapter(Context context, List<ChannelCategory> categories)
    {
        this.context = context;
        this.categories = categories;
    }
    
    public void selectByPosition(int position) {
    	// A position at or past the end, or a null entry there, leaves the previous selection
    	// unchanged.
    	if(categories != null && categories.size() > position && categories.get(position) != null){
    		selectedId = categories.get(position).getCategoryId();
    	}
    }
    
    @Override
    public int getCount()
    {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return categories != null ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        CategoryHolder viewHolder;

        // Gravity and text size are set only when a row is first inflated. Recycled rows keep
        // them, and the holder stored in the tag spares the findViewById lookup.
        if (v == null)
        {
            viewHolder = new CategoryHolder(); // 初始化ViewHolder
            v = LayoutInflater
                    .from(context).inflate(R.layout.p_list_category_item, null);
            viewHolder.nameView = (TextView) v.findViewById(R.id.plci_text);
            viewHolder.nameView.setGravity(Gravity.CENTER);
            viewHolder.nameView.setTextSize(AppConstants.textSizeMiddle);
            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (CategoryHolder) v.getTag();
        }

        // 每次都单独处理了选中字体颜色.
        if (selectedId == categories.get(position).getCategoryId())
        {
            viewHolder.nameView
                    .setTextColor(context.getResources().getColor(R.color.orange_color));
        }else{
            // White is set explicitly because a recycled row may still carry the orange of an
            // earlier selected category.
            viewHolder.nameView.setTextColor(Color.WHITE);
        }
        viewHolder.nameView.setText(categories.get(position).getName());

        return v;
    }
}
