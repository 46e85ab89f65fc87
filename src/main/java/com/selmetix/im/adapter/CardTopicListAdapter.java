/*
 * Binds a list of person card topics into rows that show a thumbnail and a name, with one row
 * highlighted as selected. The highlighted row is set by the static selectIndex, which every
 * instance shares. Each bind rewrites the item's select flag to match it, so the model flags
 * follow selectIndex for every row that has been drawn. Row margins widen at the two ends of the
 * list, and updateItem rebinds one visible row in place without refreshing the whole list.
 */
package com.selmetix.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.widgets.HorizontalListView;

import com.selmetix.im.R;

import java.util.List;

public class CardTopicListAdapter extends BaseAdapter {
    public static final String TAG = CardTopicListAdapter.class.getSimpleName();

    public LayoutInflater inflater;
    public Activity mContext;
    public List<PersonCardTopicEntity.ListBean> arrays = null;
    /**
     * Static, so setting it affects every CardTopicListAdapter at once; getView compares each
     * bound position against it.
     */
    public static int selectIndex = 0;

    /**
     * arr must not be null, since size() is read on it. The first item's flag set here is
     * overwritten by getView whenever position 0 is bound while selectIndex is not 0.
     */
    public CardTopicListAdapter(Activity context, List<PersonCardTopicEntity.ListBean> arr) {
        mContext = context;
        arrays = arr;
        if (arrays.size() > 0) {
            //默认选中的是第一个
            arrays.get(0).setSelect(true);
        }

    }

    /**
     * Maps an adapter index to its on-screen child: with first visible position 3 and index 5, the
     * child is getChildAt(2). Passing that existing view to getView makes it reuse the view's
     * holder and rebind it in place. An index outside the visible range is ignored.
     */
    private void updateItem(HorizontalListView lv, int index) {
        // 第一个可见的View的位置
        int visibleFirst = lv.getFirstVisiblePosition();
        // 最后一个可见的View的位置
        int visibleLast = lv.getLastVisiblePosition();
        // index在可见范围内(即不需要滚动ListView就可以看到)才有必要刷新。index一定是大于visibleFirst ，小于visibleLast的
        if (index >= visibleFirst && index <= visibleLast) {
            // 第个可见position处item在ListView中position是0
            // 所以convertView = lv.getChildAt(index - visibleFirst)，
            // 即通过index在ListView减去第一个可见position
            View convertView = lv.getChildAt(index - visibleFirst);
            getView(index, convertView, lv);
        }
    }

    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public PersonCardTopicEntity.ListBean getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(com.selmetix.im.R.layout.layout_item_person_card_topic, null);
            mHolder.linearLayout = convertView.findViewById(com.selmetix.im.R.id.root_view);
            mHolder.imageView = convertView.findViewById(com.selmetix.im.R.id.image_iv);
            mHolder.titileTv = convertView.findViewById(com.selmetix.im.R.id.title_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The ends get a wider outer margin: position 0 gets 40 on the left and 20 on the right,
        // the last position gets 20 and 40, and the others get 20 on each side. A one-item list
        // takes the first branch.
        if (position == 0) {
            CommonUtil.setLinearLayoutParamsMargin(mHolder.linearLayout, 40, 0, 20, 0);
        } else if (position == (arrays.size() - 1)) {
            CommonUtil.setLinearLayoutParamsMargin(mHolder.linearLayout, 20, 0, 40, 0);
        } else {
            CommonUtil.setLinearLayoutParamsMargin(mHolder.linearLayout, 20, 0, 20, 0);
        }

        mHolder.titileTv.setText(arrays.get(position).getName());

        if (position == selectIndex) {
            arrays.get(position).setSelect(true);
            mHolder.titileTv.setTextColor(mContext.getResources().getColor(R.color.white));
            mHolder.linearLayout.setBackgroundResource(R.drawable.corners_person_green_2_5_bg);
        } else {
            mHolder.titileTv.setTextColor(mContext.getResources().getColor(R.color.color_black_333333));
            mHolder.linearLayout.setBackgroundResource(R.drawable.corners_person_black_2_5_bg);
            arrays.get(position).setSelect(false);
        }

        LogUtils.d(TAG, "CardTopicListAdapter position" + position + "  " + arrays.size());

        GlideUtils.showGlideUrlImage(mContext, arrays.get(position).getThumbnail(), R.mipmap.defult_small_image, mHolder.imageView);
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout linearLayout;
        TextView titileTv;
        ImageView imageView;
    }
}
