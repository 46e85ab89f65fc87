/*
 * Lists type entries as single text rows and colours the chosen row differently from the rest. The
 * caller sets the chosen index through setSelectPosition, which stores it and asks the list to
 * redraw. getView then compares each row's position with that index to pick the colour.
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
import com.selmetix.im.entity.TypeEntity;

import java.util.List;

public class SelectTypeAdapter extends BaseAdapter {
    public String TAG = SelectTypeAdapter.class.getSimpleName();
    public Context mContext;
    public List<TypeEntity> arrays = null;
    public LayoutInflater inflater;

    /**
     * Starts at -2, which no row position can equal, so every row starts in the unselected colour.
     */
    public int selectPosition=-2;

    public SelectTypeAdapter(Context context, List<TypeEntity> list) {
        mContext = context;
        arrays = list;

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


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.layout_item_select_preset, null);
            holder.textView = rowView.findViewById(R.id.name_tv);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches must set the text colour, since a recycled row may still carry the green
        // it had for the row it last showed.
        if(position==selectPosition){
            holder.textView.setTextColor( mContext.getResources().getColor(R.color.color_green_txt));
        }else{
            holder.textView.setTextColor( mContext.getResources().getColor(R.color.color_blue_line));
        }
      holder.textView.setText(arrays.get(position).getName());
        return rowView;
    }

    /**
     * Passing a value outside 0 to getCount()-1, such as -2, leaves no row highlighted after the
     * redraw that notifyDataSetChanged triggers.
     */
    public void setSelectPosition(int position){
        this.selectPosition=position;
        notifyDataSetChanged();
        LogUtils.d(TAG,"PresetViewHolder setSelectPosition"+position);
    }

    static private class ViewHolder {
        public TextView textView;

    }


}
