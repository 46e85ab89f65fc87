/*
 * Lists AMap POI search results, showing each item's text and snippet. One row, chosen by defItem,
 * is marked with a green title and a "selected" icon. Rows reuse their views through a holder
 * stored as the view tag. setDefItem moves the mark and refreshes the list, and tapping a row
 * reports its position to OnPoiItemListener.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovio.widget.utils.LogUtils;

import com.amap.api.services.core.PoiItem;
import com.selmetix.im.R;
import com.selmetix.im.listener.OnPoiItemListener;

import java.util.List;

public class PoiItemAdapter extends BaseAdapter {
    public static final String TAG = PoiItemAdapter.class.getSimpleName();
    public Context mContext;
    public List<PoiItem> arrays = null;
    /**
     * Starts at 0, so the first result is marked until setDefItem is called. A value outside
     * 0..count-1 marks no row.
     */
    public int defItem = 0;
    public OnPoiItemListener poiItemListener;

    public PoiItemAdapter(Context context, List<PoiItem> list) {
        mContext = context;
        arrays = list;
    }

    @Override
    public int getCount() {

        if (null == arrays) {
            return 0;
        } else {
            return arrays.size();
        }
    }

    public int getDefItem() {
        return defItem;
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OnPoiItemListener getPoiItemListener() {
        return poiItemListener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new view is inflated only when there is none to recycle. Otherwise the holder saved in
        // the tag is reused, which skips the findViewById lookups.
        if (null == convertView) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_poi_list, null);
            viewHolder.titleTv = convertView.findViewById(R.id.title_tv);
            viewHolder.contentTv = convertView.findViewById(R.id.content_tv);
            viewHolder.imageView = convertView.findViewById(R.id.imageView);
            viewHolder.selectIv = convertView.findViewById(R.id.select_iv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title is whatever PoiItem.toString returns, and the second line shows its snippet.
        viewHolder.titleTv.setText(arrays.get(position).toString());
        viewHolder.contentTv.setText(arrays.get(position).getSnippet());

        // Both branches set the colour and the icon, because a recycled view still carries the
        // look of whichever row it showed before.
        if (defItem == position) {
            viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_txt));
            viewHolder.selectIv.setImageResource(R.mipmap.select_place_icon);
        } else {
            viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.selectIv.setImageResource(R.mipmap.select_circle_icon);
        }

        // A click handler is attached only if a listener exists when the row is bound.
        // setPoiItemListener therefore has to come before the rows are drawn, or be followed by a
        // refresh.
        if (null != poiItemListener) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poiItemListener.selectPoitem(position);
                }
            });

        }

        LogUtils.d(TAG, "PoiItemAdapter " + arrays.get(position).getSnippet());


        return convertView;
    }

    public void setDefItem(int defItem) {
        this.defItem = defItem;
        // The refresh re-runs getView for the visible rows, so the old marked row resets and the
        // new one turns green.
        notifyDataSetChanged();
        LogUtils.d(TAG, "PoiItemAdapter setDefItem setDefItem");

    }

    public void setPoiItemListener(OnPoiItemListener poiItemListener) {
        this.poiItemListener = poiItemListener;
    }

    private static class ViewHolder {
        public TextView titleTv;
        public TextView contentTv;
        public ImageView imageView;
        public ImageView selectIv;
    }
}
