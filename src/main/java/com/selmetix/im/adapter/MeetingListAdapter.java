/*
 * Shows a list of plain strings, one text row each, and reuses recycled rows through a holder kept
 * in the view tag.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetix.im.R;

import java.util.List;

public class MeetingListAdapter extends BaseAdapter {

    public Context mContext;
    public List<String> arrays = null;

    public MeetingListAdapter(Context mContext, List<String> arrays){
        this.mContext = mContext;
        this.arrays = arrays;
        // Prints the list to standard output on creation; a null list prints "null".
        System.out.println(arrays);
    }


    /**
     * A null list gives zero rows.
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
            // Inflated only when no recycled view is given; later binds just reset the text, which
            // is the row's only content.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_meeting_clues_list, null);
            viewHolder.titleTv = convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The string is shown as is, and getItem returns the same string.
        viewHolder.titleTv.setText(arrays.get(position));
        return convertView;
    }

    private static class ViewHolder {
        public TextView titleTv;
    }

}
