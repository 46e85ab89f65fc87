/*
 * Shows a list of subject strings and highlights the row whose text matches jobStr, ignoring case,
 * with a green background. setJobStr stores the selection and calls notifyDataSetChanged, so every
 * visible row redraws with the new highlight. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;

import java.util.List;

/**
 * 科目列表
 */
public class SubjectListAdapter extends BaseAdapter {
    public String TAG = SubjectListAdapter.class.getSimpleName();
    public Context mContext;
    public List<String> arrays = null;
    /**
     * Starts as null; equalsIgnoreCase(null) returns false, so no row is highlighted until
     * setJobStr is called.
     */
    public String jobStr;

    public SubjectListAdapter(Context context, List<String> arrays) {
        this.mContext = context;
        this.arrays = arrays;


    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called for it.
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

    public String getJobStr() {
        return jobStr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View itemView = convertView;
        // A new row is inflated with no parent and its views are cached in the tag; recycled rows
        // read them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //用LayoutInflater实例化一个布局
            itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_subject_list, null);
            //获取控件
            viewHolder.titleTv = itemView.findViewById(R.id.title_tv);
            viewHolder.rootView = itemView.findViewById(R.id.root_view);
            itemView.setTag(viewHolder);
        } else {
            //否则就从缓冲区取出View
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // Both branches set the background, so a recycled row that was highlighted loses the green
        // when it shows another subject.
        if (arrays.get(position).equalsIgnoreCase(jobStr)) {
            viewHolder.rootView.setBackgroundResource(R.drawable.corners_gery_2_5_bg_sub_green);
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.corners_gery_2_5_bg_sub);
        }
        viewHolder.titleTv.setText(arrays.get(position));

        LogUtils.d(TAG, "SubjectListAdapter " + arrays.get(position));
        return itemView;
    }

    public void setJobStr(String jobStr) {
        this.jobStr = jobStr;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public TextView titleTv;
        public LinearLayout rootView;

    }

}
