/*
 * Binds clue categories as rows, each a title over a grid of that category's tips. Each grid's
 * ClusTipAdapter is created once per category name and kept in a static map. Recycled or rebound
 * rows therefore reuse the same child adapter instead of building a new one, and every
 * ClusListAdapter instance shares the map.
 */
package com.selmetix.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belrovio.model.ClusTipEntity;

import com.selmetix.im.R;
import com.selmetix.im.activity.card.CardSettingCluesActivity;
import com.selmetix.im.widget.NoScrollGridView;

import java.util.HashMap;
import java.util.List;

public class ClusListAdapter extends BaseAdapter {
    public CardSettingCluesActivity mContext;
    /**
     * Keyed by category name. Entries are only ever added, so an adapter built for a name keeps
     * the list and activity it was first given for as long as the map holds it.
     */
    public static HashMap<String, ClusTipAdapter> clusHashMap = new HashMap<>();
    public List<ClusTipEntity.ClusEntity> arrays = null;

    public ClusListAdapter(CardSettingCluesActivity context, List<ClusTipEntity.ClusEntity> arr) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_clus_list, null);

            mHolder.titleTv = convertView.findViewById(R.id.title_tv);
            mHolder.gridView = convertView.findViewById(R.id.grid_view);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.titleTv.setText(arrays.get(position).getCategory());

        //每一个大标题下，冲使用新的适配器
        String key = arrays.get(position).getCategory();
        // Two categories with the same name share the adapter built from the first one's list.
        if (clusHashMap.get(key) == null) {
            ClusTipAdapter adapter = new ClusTipAdapter(mContext, arrays.get(position).getList());
            mHolder.gridView.setAdapter(adapter);
            clusHashMap.put(key, adapter);
        } else {
            mHolder.gridView.setAdapter(clusHashMap.get(key));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView titleTv;
        NoScrollGridView  gridView;
    }
}
