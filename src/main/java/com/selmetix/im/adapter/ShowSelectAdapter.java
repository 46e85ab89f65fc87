/*
 * Fills a grid of picked images from a list of file paths. Each real image gets a delete button,
 * and any entry that does not point to an existing file shows an add-style camera tile. Taps go to
 * an optional OnImageListener: the delete button reports delete(position) and the whole tile
 * reports selectPosition(position), so the owner changes the list and refreshes the grid. Entries
 * equal to FeedBackActivity.defultImage get no delete button.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.FeedBackActivity;
import com.selmetix.im.listener.OnImageListener;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.BitmapUtils;

public class ShowSelectAdapter extends BaseAdapter {
    public Context mContext;
    public List<String> arrays = null;
    public static final String TAG = "ShowSelectAdapter";
    public LayoutInflater inflater;
    /**
     * May be null; taps are then ignored.
     */
    public  OnImageListener imageListener;

    public ShowSelectAdapter(Context c, List<String> list) {
        mContext = c;
        arrays = list;

    }

    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    public OnImageListener getImageListener() {
        return imageListener;
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setImageListener(OnImageListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.grid_view_item_list, null);
            holder.imageView = rowView.findViewById(R.id.imageView);
            holder.deleteImage = rowView.findViewById(R.id.delete_btn);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on each call, so a recycled tile reports its current position
        // and not the one it held when first inflated.
        if(!arrays.get(position).equals(FeedBackActivity.defultImage)){
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imageListener!=null) {
                        imageListener.delete(position);
                    }
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the button's space reserved in the tile layout.
            holder.deleteImage.setVisibility(View.INVISIBLE);
        }
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageListener!=null)
                    imageListener.selectPosition(position);
            }
        });
        File originalFile = new File(arrays.get(position));
        LogUtils.d(TAG,"ShowSelectAdapter ShowSelectAdapter"+arrays.get(position));
        // A path with no file on disk falls back to the add icon, centred inside the tile. A real
        // file is decoded by BitmapUtils.getBitmap with 500 by 500 passed in, then cropped to fill
        // the tile.
        if (originalFile.exists()) {
            Bitmap bitmap = BitmapUtils.getBitmap(arrays.get(position), 500, 500);
            holder.imageView
                    .setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setImageBitmap(bitmap);
        }else{
            holder.imageView
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.imageView.setImageResource(R.mipmap.camera_shot_add);
        }
        return rowView;
    }


    static private class ViewHolder {
        public RoundedImageView imageView;
        public ImageView deleteImage;
    }
}
