/*
 * Shows a list of search-result strings, one text row each. Row views are reused through a
 * ViewHolder stored in the view tag, so each item's views are looked up only once.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;

import java.util.List;

/**
 * 科目搜索列表
 */
public class SubjectSearchAdapter extends BaseAdapter {
    public String TAG = SubjectSearchAdapter.class.getSimpleName();
    public Context mContext;
    public List<String> arrays = null;

    public SubjectSearchAdapter(Context context, List<String> arrays) {
        this.mContext = context;
        this.arrays = arrays;


    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never reached for it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View itemView = convertView;
        // A new row is inflated without a parent and its TextView is cached in the tag. A reused
        // row gets it back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //用LayoutInflater实例化一个布局
            itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_subject_search_list, null);
            //获取控件
            viewHolder.titleTv = itemView.findViewById(R.id.title_tv);
            itemView.setTag(viewHolder);
        } else {
            //否则就从缓冲区取出View
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // The text is set on every bind, so a reused row always shows the current item.
        viewHolder.titleTv.setText(arrays.get(position));
        LogUtils.d(TAG, "SubjectListAdapter " + arrays.get(position));
        return itemView;
    }

    private static class ViewHolder {
        public TextView titleTv;

    }

}
