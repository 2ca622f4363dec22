/*
 * Lists the entries of a File array, each with a folder or file icon and its name. The selected
 * entry's name is drawn in dark green and the rest in white. Both icons are decoded and scaled
 * once in the constructor to a dp_30 square and shared by every row, so binding a row only chooses
 * between them with isDirectory. The selected row is set by index through setSelectedPosition, and
 * a null array gives an empty list.
 */
package com.veldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;

import java.io.File;

public final class FileAdapter extends BaseAdapter
{
    private Context     context;
    /**
     * Row positions index straight into this array, so its order is the order on screen.
     */
    File[]              files;
    /** 位图资源.可重用设为成员 */
    private Bitmap      fileBitmap;
    private Bitmap      dirBitmap;
    /**
     * -1 means no entry is selected.
     */
    int selectedPosition = -1; // 选中的位置

    public FileAdapter(Context context, File[] files)
    {
        this.context = context;
        this.files = files;
        // Decoding and scaling here, instead of in getView, keeps bitmap work out of row binding.
        // The trailing true is passed as given to BitmapUtils.scaleBitmap.
        dirBitmap = BitmapUtils.scaleBitmap(
                BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.file_type_dir),
                (int) context.getResources().getDimension(R.dimen.dp_30),
                (int) context.getResources().getDimension(R.dimen.dp_30),
                true); // 图标图片缩放
        fileBitmap= BitmapUtils.scaleBitmap(
                BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.file_type_file),
                (int) context.getResources().getDimension(R.dimen.dp_30),
                (int) context.getResources().getDimension(R.dimen.dp_30),
                true); // 图标图片缩放
    }

    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
    }

    @Override
    public int getCount()
    {
        return files == null ? 0 : files.length;
    }

    @Override
    public Object getItem(int position)
    {
        return files == null ? null : files[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        FileViewHolder viewHolder;

        if (v == null)
        {
            viewHolder = new FileViewHolder(this); // 初始化ViewHolder
            v = LayoutInflater
                    .from(context).inflate(R.layout.img_text, parent, false);
            v.setBackgroundResource(R.drawable.selector_custom_item_bg);
            viewHolder.icon = (ImageView) v.findViewById(R.id.it_iv);
            viewHolder.title = (TextView) v.findViewById(R.id.it_tv);
            viewHolder.title.setTextSize(AppConstants.textSizeMiddle);
            viewHolder.title.setTextColor(Color.WHITE);
            v.setTag(viewHolder);
        }
        else
        {
            viewHolder = (FileViewHolder) v.getTag();
        }
        // The icon is set again on every bind because a recycled row may have shown the other kind
        // of entry.
        if(files[position].isDirectory()){
            viewHolder.icon.setImageBitmap(dirBitmap);
        }else{
            viewHolder.icon.setImageBitmap(fileBitmap);
        }
        // 每次都单独处理了选中字体颜色.
	    if (selectedPosition == position)
	    {
	        viewHolder.title.setTextColor(
	                context.getResources().getColor(R.color.green_dark));
	    }else{
	        // White is restored so a recycled row drops the green of an earlier selection.
	        viewHolder.title.setTextColor(Color.WHITE);
	    }
	    viewHolder.title.setText(files[position].getName());
        return v;
    }
}
