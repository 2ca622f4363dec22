/*
 * Lists DataSource items as an icon plus a title. The selected row gets a focus icon and orange
 * text, and the others get a normal icon and white text. The selected index comes from the
 * constructor. With no setter, it changes only by assigning the package-private field directly,
 * and nothing here redraws the list afterward.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.DataSource;
import com.veldatia.loader.AppConstants;

import java.util.List;

/**
 * <br>
 * 类型适配器
 *
 */
public final class TypeAdapter extends BaseAdapter
{
    Context              context;
    List<DataSource> types;
    int selectedPosition = 0; // 选中的位置

    /**
     * A selectedPosition outside the list range matches no row, so every row is drawn unselected.
     */
    public TypeAdapter(Context context, List<DataSource> types,int selectedPosition)
    {
        this.context = context;
        this.types = types;
        this.selectedPosition = selectedPosition;
    }
    

    @Override
    public int getCount()
    {
        return types != null ? types.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return types != null ? types.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        TypeHolder viewHolder;

        if (v == null)
        {
        	// Only the text size is preset on inflation. The icon is assigned on each bind below.
        	v = LayoutInflater.from(context).inflate(R.layout.p_list_type_item, null);
            viewHolder = new TypeHolder(); // 初始化ViewHolder
            viewHolder.iconView = (ImageView) v.findViewById(R.id.plti_iv);
            viewHolder.nameView = (TextView) v.findViewById(R.id.plti_tv);
            viewHolder.nameView.setTextSize(AppConstants.textSizeMiddle);
            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (TypeHolder) v.getTag();
        }

        // 每次都单独处理了选中字体颜色.
        if (selectedPosition == position)
        {
            // Icon and text color are both set on every bind, so recycled rows switch cleanly
            // between the focus and normal styles.
            viewHolder.iconView.setImageResource(R.drawable.ic_type_icon_focus);
            viewHolder.nameView.setTextColor(
                    context.getResources().getColor(R.color.orange_color));
        }else{
            viewHolder.iconView.setImageResource(R.drawable.ic_type_icon_normal);
            viewHolder.nameView.setTextColor(Color.WHITE);
        }
        
        viewHolder.nameView.setText(types.get(position).getTitle());

        return v;
    }
}
