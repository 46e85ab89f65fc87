/*
 * Lists orders by name with at most one highlighted row. The row whose position equals
 * selectPosition gets the blue text color, and every other row gets the grey one.
 * setSelectPosition stores the new index and calls notifyDataSetChanged, so visible rows are
 * rebound and the old highlight is cleared.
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
import com.selmetix.im.entity.OrderEntity;

import java.util.List;

public class SelectCardAdapter extends BaseAdapter {

    public String TAG = SelectCardAdapter.class.getSimpleName();
    public List<OrderEntity> arrays = null;
    public Context mContext;
    /**
     * Starts at -2, which no position matches, so nothing is highlighted until setSelectPosition
     * is called. Any value outside 0 to getCount()-1 has the same effect.
     */
    public int selectPosition = -2;
    public LayoutInflater inflater;

    public SelectCardAdapter(Context context, List<OrderEntity> list) {
        this.mContext = context;
        this.arrays = list;
    }

    @Override
    public int getCount() {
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
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_select_preset, null);
            viewHolder.textView = view.findViewById(R.id.name_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the color because a recycled view keeps the color of the row it last
        // showed.
        if (i == selectPosition) {
            viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
        } else {
            viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.color_main_gery_txt));
        }
        viewHolder.textView.setText(arrays.get(i).getName());
        return view;
    }


    /**
     * There is no bounds check: passing 3 on a two-item list simply leaves every row
     * unhighlighted.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
        LogUtils.d(TAG, "PresetViewHolder setSelectPosition" + position);
    }


    private static class ViewHolder {
        public TextView textView;
    }
}
