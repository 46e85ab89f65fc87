package cn.leancloud.chatkit.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;

import java.util.List;

/**
 * Shows one offline question per row for ChatMenuListViewPopwindow. Rows are recycled, with their
 * view lookups kept in a ViewHolder stored in the view's tag.
 */
public class SelectQuestionAdapter extends BaseAdapter {
    public Context mContext;
    public List<OfflineEntity.ListBean> arrays = null;
    public static final String TAG = "SelectQuestionAdapter";

    public SelectQuestionAdapter(Context context, List<OfflineEntity.ListBean> list) {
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
            rowView = LayoutInflater.from(mContext).inflate(R.layout.lcim_item_select_question, null);
            holder.titleTv = rowView.findViewById(R.id.title_tv);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(arrays.get(position).getQuestion());
        return rowView;
    }

    static private class ViewHolder {
        public TextView titleTv;
    }
}
