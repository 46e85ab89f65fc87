/*
 * Shows a plain list of strings, one per row, each in the title text view of an inflated item
 * layout. The constructor also prints the list to standard output.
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

public class SchoolStringAdapter extends BaseAdapter {

    public List<String> arrays = null;
    public Context mContext;

    public SchoolStringAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.arrays = list;
        System.out.println(list);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int i) {
        return arrays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The first use of a row inflates the layout and caches its title view in the tag;
        // recycled rows skip the lookup.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_school_list, null);
            viewHolder.titleTv = view.findViewById(R.id.title_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each row shows the string element as-is; a null element leaves the title empty.
        viewHolder.titleTv.setText(arrays.get(i));
        return view;
    }

    private static class ViewHolder {
        public TextView titleTv;
    }
}
