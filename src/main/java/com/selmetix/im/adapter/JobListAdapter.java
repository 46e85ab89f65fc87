/*
 * Binds job title strings into rows and colours the one matching the chosen job title differently,
 * ignoring case. setJobStr stores the choice and refreshes the list, so the highlight follows it
 * on the next bind.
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

public class JobListAdapter extends BaseAdapter {
    public String TAG = JobListAdapter.class.getSimpleName();
    public Context mContext;
    public List<String> arrays = null;
    /**
     * Null until setJobStr is called. equalsIgnoreCase returns false for null, so nothing is
     * highlighted until then.
     */
    public String jobStr;

    public JobListAdapter(Context context, List<String> arr) {
        mContext = context;
        arrays = arr;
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

    public String getJobStr() {
        return jobStr;
    }

    public void setJobStr(String title) {
        jobStr = title;
        // Needed because getView reads jobStr only when a row is bound.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_job_list, null);

            mHolder.titleTv = convertView.findViewById(R.id.title_tv);
            mHolder.rootView = convertView.findViewById(R.id.root_view);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Every entry equal to jobStr ignoring case is highlighted, so duplicates are all
        // coloured. Entries must not be null, since equalsIgnoreCase is called on them. The else
        // branch restores the default colour on recycled views.
        if (arrays.get(position).equalsIgnoreCase(jobStr)) {
            mHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_txt));
        } else {
            mHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.crop__button_text));

        }
        mHolder.titleTv.setText(arrays.get(position));
        LogUtils.d(TAG, "SubjectListAdapter " + arrays.get(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView titleTv;
        LinearLayout rootView;
    }
}
