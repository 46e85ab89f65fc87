/*
 * Shows a grid of prop items, each with an image loaded through Glide, a small default
 * placeholder, and its card count on a button. Tapping a cell passes that item's bean to
 * OnShowDetailListener. Views are recycled through a holder kept in the view tag.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.listener.OnShowDetailListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

import java.util.List;

public class PropsGridViewAdapter extends BaseAdapter {
    public OnShowDetailListener listener;
    public Context mContext;
    public List<PropsCardEntity.ListBeanX.ListBean> arrays = null;
    public String TAG = PropsGridViewAdapter.class.getSimpleName();

    public PropsGridViewAdapter(Context context, List<PropsCardEntity.ListBeanX.ListBean> arrays) {
        mContext = context;
        this.arrays = arrays;
        // This reads arrays.size() at once, so the constructor requires a non-null list.
        LogUtils.d(TAG, "PropsGridViewAdapter arrays" + arrays.size());
    }

    @Override
    public int getCount() {
        if (null == arrays) {
            return 0;
        } else {
            return arrays.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OnShowDetailListener getListener() {
        return listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_view_props_item_list, null);
            viewHolder.imageView = convertView.findViewById(R.id.imageView);
            viewHolder.redCount = convertView.findViewById(R.id.red_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The placeholder shows while the URL loads, or in its place if the load fails.
        GlideUtils.showGlideUrlImageBig(mContext, arrays.get(position).getImg(), R.mipmap.defult_image_small, viewHolder.imageView);
        viewHolder.redCount.setText(arrays.get(position).getCards() + "");

        // A new click handler is set on every bind, replacing the one a recycled view had for its
        // earlier position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setListener takes effect without
                // rebinding.
                if (null != listener) {
                    // The item is fetched from arrays when the tap happens, using the position
                    // captured at bind time.
                    listener.selectDetail(arrays.get(position));
                }

            }
        });

        return convertView;
    }

    public void setListener(OnShowDetailListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        public RoundedImageView imageView;
        public Button redCount;

    }
}
