/*
 * Binds clue tip strings into grid cells and lets each tip be picked once by tapping it. Picked
 * tips are recorded in a static map shared by every instance, so a tip's picked look survives
 * recycling and shows in any grid that holds the same text. A first tap records the tip, hands it
 * to the activity's addNewTextView and restyles the cell at once; later binds restyle cells from
 * the map.
 */
package com.selmetix.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.activity.card.CardSettingCluesActivity;

import java.util.HashMap;
import java.util.List;

public class ClusTipAdapter extends BaseAdapter {
    public static final String TAG = ClusTipAdapter.class.getSimpleName();

    public LayoutInflater inflater;
    public CardSettingCluesActivity mContext;
    public List<String> arrays = null;
    /**
     * Maps tip text to true once the tip is picked. Nothing in this class removes an entry or
     * stores false.
     */
    public static HashMap<String, Boolean> clusHashMap = new HashMap<>();

    public ClusTipAdapter(CardSettingCluesActivity context, List<String> arr) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_clus_tip_list, null);
            mHolder.textView = convertView.findViewById(R.id.textView);
            mHolder.blueView = convertView.findViewById(R.id.blue_bg);
            mHolder.blueLine = convertView.findViewById(R.id.blue_bg_line);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final String key = arrays.get(position);
        final ViewHolder holder = mHolder;
        // The listener is replaced on every bind, so it captures the key and holder of the current
        // position. A second tap finds the key already present and does nothing, so addNewTextView
        // is called at most once per tip text.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clusHashMap.get(key) == null) {
                    clusHashMap.put(key, true);
                    mContext.addNewTextView(key);
                    holder.blueView.setVisibility(View.VISIBLE);
                    holder.blueLine.setVisibility(View.VISIBLE);
                    holder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            }
        });

        mHolder.textView.setText(arrays.get(position));
        LogUtils.d(TAG, "cluesList str = str " + clusHashMap.get(key));

        // The null check comes before the cast so that an unpicked tip does not fail on unboxing a
        // missing value.
        if (clusHashMap.get(key) != null && ((boolean) clusHashMap.get(key))) {
            mHolder.blueView.setVisibility(View.VISIBLE);
            mHolder.blueLine.setVisibility(View.VISIBLE);
            mHolder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
            mHolder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        } else {
            mHolder.blueView.setVisibility(View.GONE);
            mHolder.blueLine.setVisibility(View.GONE);
            mHolder.textView.setTextColor(mContext.getResources().getColor(R.color.color_setting_gery_txt));
            // Unpicked cells get the grey drawable back, which undoes the transparent background a
            // picked state may have left on a recycled view.
            mHolder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.corners_clus_gery_bg));
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        View blueView;
        View blueLine;
    }
}
