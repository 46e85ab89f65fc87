/*
 * Fills a list of job categories from SubjectsEntity.SubjectEntity items, one text row per item
 * showing getCategory(). The row whose position equals defaultIndex is drawn in the green text
 * color, and every other row uses the normal button text color. Moving the highlight therefore
 * means calling setDefaultIndex and then refreshing the list. The separator line is hidden on the
 * first row only.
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

public class JobTypeAdapter extends BaseAdapter {

    public Context mContext;
    public List<SubjectsEntity.SubjectEntity> arrays = null;
    /**
     * Position of the highlighted row: 0 highlights the first item, and a value outside 0..count-1
     * highlights none.
     */
    public int defaultIndex = 0;

    public JobTypeAdapter(Context mContext, List<SubjectsEntity.SubjectEntity> arrays){
        this.mContext = mContext;
        this.arrays = arrays;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    /**
     * Only stores the index; colors change when rows are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * A null list counts as empty, so the list view shows no rows instead of failing.
     */
    public int getCount() {
        if (arrays == null) return 0;
        if (arrays != null)
            return arrays.size();
        return 0;
    }

    public Object getItem(int position) {
        return arrays.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Views are inflated only when no recycled row is passed in; the holder kept in the
            // tag lets reused rows skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_job_type_list, null);
            viewHolder.rootView = convertView
                    .findViewById(R.id.root_view);
            viewHolder.titleTv = convertView.findViewById(R.id.title_tv);
            viewHolder.lineView = convertView.findViewById(R.id.line_v);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(position == 0){
            // INVISIBLE keeps the line's space, so the first row has the same height as the
            // others.
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        viewHolder.titleTv.setText(arrays.get(position).getCategory());
        if(defaultIndex == position){
            viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_txt));
        }else {
            viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.crop__button_text));
        }

        return convertView;
    }

    private static class ViewHolder {
        public LinearLayout rootView;
        public TextView titleTv;
        public View lineView;
    }

}
