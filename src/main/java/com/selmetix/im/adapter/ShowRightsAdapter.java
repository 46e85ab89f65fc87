/*
 * Shows a list of rights, with each row pairing a name and a content line with an image taken from
 * a drawable resource id in the entry. Rows are inflated from layout_item_show_right once and then
 * recycled. A holder on the row's tag keeps the three inner views, so getView only rebinds data.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leancloud.chatkit.okhttp.CommonUtil;

import com.selmetix.im.R;

import java.util.List;

public class ShowRightsAdapter extends BaseAdapter {
    public Context mContext;
    public List<RightEntity> arrays = null;
    public int screenWidth;
    public static final String TAG = "ShowRightsAdapter";
    public ShowRightsAdapter(Context context, List<RightEntity> list) {
        mContext = context;
        arrays = list;
        screenWidth= CommonUtil.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.layout_item_show_right, null);
            holder.titleTv = rowView.findViewById(R.id.title_tv);
            holder.contentTv = rowView.findViewById(R.id.content_tv);
            holder.imageIv = rowView.findViewById(R.id.imageView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view is set on each call, because a recycled row still holds the text and image of
        // the entry it showed before.
        holder.titleTv.setText(arrays.get(position).getName());
        holder.contentTv.setText(arrays.get(position).getContent());
        // getDrawbleId must give a valid drawable resource id, since it is passed straight to
        // setImageResource.
        holder.imageIv.setImageResource(arrays.get(position).getDrawbleId());
        return rowView;
    }


    static private class ViewHolder {
        public TextView titleTv;
        public TextView contentTv;
        public ImageView imageIv;
    }


}
