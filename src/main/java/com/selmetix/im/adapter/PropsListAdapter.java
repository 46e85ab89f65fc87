/*
 * Lists prop categories, one row per ListBeanX, each with an icon, a title and a nested
 * PropsGridView of that category's items. Each bind builds a fresh PropsGridViewAdapter over the
 * row's inner list and registers this adapter as its OnShowDetailListener. A tap on a grid item
 * therefore goes from the grid adapter to selectDetail here, then on to the listener given through
 * setListener. That field is read when the tap happens, so it can be set before or after rows are
 * bound.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.listener.OnShowDetailListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.widgets.PropsGridView;

import com.selmetix.im.R;

import java.util.List;

public class PropsListAdapter extends BaseAdapter implements OnShowDetailListener {

    public String TAG = PropsListAdapter.class.getSimpleName();
    public List<PropsCardEntity.ListBeanX> arrays = null;
    public Context mContext;
    public OnShowDetailListener listener;

    public PropsListAdapter(Context context, List<PropsCardEntity.ListBeanX> list) {
        this.mContext = context;
        this.arrays = list;
    }

    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int i) {
        // Only called for positions below getCount, which is non-zero only when arrays is
        // non-null.
        return arrays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and the four child lookups run once per new row view; recycled rows read the
        // cached holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_pros_card_list, null);
            viewHolder.typeIv = view.findViewById(R.id.type_iv);
            viewHolder.typeTv = view.findViewById(R.id.type_tv);
            viewHolder.gridView = view.findViewById(R.id.gridView);
            viewHolder.moreTv = view.findViewById(R.id.more_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GlideUtils.showGlideUrlImageSmall(mContext, arrays.get(i).getImg(), R.mipmap.defult_image_small, viewHolder.typeIv);
        viewHolder.typeTv.setText(arrays.get(i).getTitle());
        // A new grid adapter on every bind means a recycled row never keeps the previous
        // category's items or a stale listener.
        PropsGridViewAdapter adapter = new PropsGridViewAdapter(mContext, arrays.get(i).getList());
        adapter.setListener(this);
        LogUtils.d(TAG, "PropsListAdapter list" + arrays.get(i).getList());
        viewHolder.gridView.setAdapter(adapter);
        // The more label shows only for titles containing that character. Both branches set
        // visibility because a recycled row may still carry the state of another title.
        if (arrays.get(i).getTitle().contains("能")) {
            viewHolder.moreTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreTv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void selectDetail(PropsCardEntity.ListBeanX.ListBean listBean) {
        // Taps that arrive before any outer listener is set are dropped.
        if (listener != null) {
            listener.selectDetail(listBean);
        }
    }

    public OnShowDetailListener getListener() {
        return listener;
    }

    public void setListener(OnShowDetailListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        public ImageView typeIv;
        public TextView typeTv;
        public PropsGridView gridView;
        public TextView moreTv;
    }
}
