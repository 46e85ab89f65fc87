/*
 * Shows subject categories in a list and marks the row at defaultIndex with a white background.
 * Every other row is transparent. The divider line is hidden on the first row and shown on the
 * others. Rows are recycled through a ViewHolder kept in the view tag, and each bind resets every
 * state it changes.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.model.SubjectsEntity;

import com.selmetix.im.R;

import java.util.List;

/**
 * 科目类型列表
 */
public class SubjectTypeAdapter extends BaseAdapter {

    public Context mContext;
    public List<SubjectsEntity.SubjectEntity> arrays = null;
    /**
     * Index of the highlighted row. It starts at 0, so the first category is marked until this is
     * changed.
     */
    public int defaultIndex = 0;

    public SubjectTypeAdapter(Context context, List<SubjectsEntity.SubjectEntity> arrays) {
        this.mContext = context;
        this.arrays = arrays;
        System.out.println(arrays);
    }

    @Override
    public int getCount() {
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

    public int getDefaultIndex() {
        return defaultIndex;
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must refresh the list before the new
     * highlight appears.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View itemView = convertView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //用LayoutInflater实例化一个布局
            itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_subject_type_list, null);
            //获取控件
            viewHolder.rootView = itemView.findViewById(R.id.root_view);
            viewHolder.titleTv = itemView.findViewById(R.id.title_tv);
            viewHolder.lineView = itemView.findViewById(R.id.line_v);

            //将存放有控件的viewHodler填充在View的tag中
            itemView.setTag(viewHolder);
        } else {
            //否则就从缓冲区取出View
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // Visibility is set in both branches so a recycled row does not keep the first row's
        // hidden divider.
        if (position == 0) {
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        viewHolder.titleTv.setText(arrays.get(position).getCategory());
        // Both colours are set so a recycled view that was highlighted goes back to transparent.
        if (defaultIndex == position) {
            viewHolder.rootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.rootView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

        return itemView;
    }

    private static class ViewHolder {
        public TextView titleTv;
        public View lineView;
        public LinearLayout rootView;

    }

}
