/*
 * Feeds a list view with one text row per recommended question, showing each entry's question text
 * in a row built from layout_item_recommand. getView builds new rows or reuses old ones, and a
 * holder stored as the row's tag lets the inner view lookup run only once per inflated row.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.RecommandEntity;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;

import java.util.List;

public class SelectQuestionAdapter extends BaseAdapter {
    public Context mContext;
    public List<RecommandEntity.ListBean> arrays = null;
    public int screenWidth;
    public static final String TAG = "SelectQuestionAdapter";
    public SelectQuestionAdapter(Context context, List<RecommandEntity.ListBean> list) {
        mContext = context;
        arrays = list;
        screenWidth= CommonUtil.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        // A null convertView means there is no row to recycle; otherwise the holder attached as
        // the tag on first inflation is fetched back.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.layout_item_recommand, null);
            holder.titleTv = rowView.findViewById(R.id.title_tv);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTv.setText(arrays.get(position).getQuestion());

        LogUtils.d(TAG,"SelectQuestionAdapter "+arrays.get(position).toString());

        return rowView;
    }


    static private class ViewHolder {
        public TextView titleTv;
    }


}
