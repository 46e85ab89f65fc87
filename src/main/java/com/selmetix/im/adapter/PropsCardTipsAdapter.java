/*
 * Lists task tips, each showing its info text and then either a check mark when finished or a
 * progress text. The progress text is "progress/target", with progress taken from the parallel
 * index list at the same position. For example, an index value of 3 and a target of 5 give "3/5".
 * Views are recycled through a holder kept in the view tag.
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
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import com.selmetix.im.R;

import java.util.List;

public class PropsCardTipsAdapter extends BaseAdapter {
    public Context mContext;
    public List<PropsCardEntity.TasksBean.ListBeanXX> arrays = null;
    /**
     * Parallel to arrays. It is read only for unfinished tasks, so it must reach every position
     * whose task is not finished.
     */
    public List<Integer> index = null;
    public String TAG = PropsCardTipsAdapter.class.getSimpleName();

    public PropsCardTipsAdapter(Context context, List<PropsCardEntity.TasksBean.ListBeanXX> arrays, List<Integer> index) {
        mContext = context;
        this.arrays = arrays;
        this.index = index;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_props_card_tip, null);
            viewHolder.titleTv = convertView.findViewById(R.id.title_tv);
            viewHolder.progressTv = convertView.findViewById(R.id.progress_tv);
            viewHolder.imageView = convertView.findViewById(R.id.imageView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleTv.setText(arrays.get(position).getInfo());

        // Each branch sets the visibility of both the icon and the progress text, because a
        // recycled row may have shown the other state.
        if (arrays.get(position).isFinish()) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setImageResource(R.mipmap.select_blue_right);
            viewHolder.progressTv.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.progressTv.setVisibility(View.VISIBLE);
            // The progress count comes from index, not from the task bean; only the target is read
            // from the bean.
            String progress = index.get(position) + "/" + arrays.get(position).getTarget();
            viewHolder.progressTv.setText(progress);
            LogUtils.d(TAG, "PropsCardTipsAdapter progress= " + progress);
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView titleTv;
        public ImageView imageView;
        public TextView progressTv;
    }
}
