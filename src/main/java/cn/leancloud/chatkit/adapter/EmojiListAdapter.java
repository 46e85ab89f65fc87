/*
 * Shows a horizontal strip of emoji-pack icons, one cell per list entry. The entry at selectIndex
 * gets a dark rounded background and every other entry a white one, and binding writes each
 * entry's select flag to match what is drawn. A tap on a cell passes its position to the
 * EmojiTitleListener, if one is set. setSelectIndex moves the highlight and redraws the strip.
 */
package cn.leancloud.chatkit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;
import cn.leancloud.chatkit.widgets.HorizontalListView;

import java.util.List;

public class EmojiListAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    public List<EmojiEntity.ListBean> arrays = null;
    public static final String TAG = "EmojiListAdapter";
    public EmojiTitleListener listener;

    /**
     * Starts at 0, matching the constructor marking the first entry as selected.
     */
    public int selectIndex = 0;
    public EmojiListAdapter(Context context,
                            List<EmojiEntity.ListBean> arrays) {
        mContext = context;
        this.arrays = arrays;
        // The list must be non-null here because size() is called on it directly.
        if(arrays.size() > 0){
            arrays.get(0).setSelect(true);
        }
    }

    /**
     * Rebinds one cell in place without a full refresh, and only when that position is on screen;
     * the child index is relative to the first visible row, e.g. first visible 3 and position 5
     * give child 2.
     */
    private void updateItem(HorizontalListView listView, int position) {
        //获取当前可以看到的ListView item的第一项 ListView item总数
        //该方法应该在ListView界面绘制完成后调用
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();
        //要更新的position在可见的position中
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View view = listView.getChildAt(position - visibleFirstPosi);
            getView(position, view, listView);
        }
    }


    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    public EmojiTitleListener getListener() {
        return listener;
    }

    @Override
    public EmojiEntity.ListBean getItem(int i) {
        return arrays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    private static class ViewHolder {
        public RelativeLayout linearLayout;
        public ImageView imageView;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_emoji_layout, null);
            holder.linearLayout = convertView.findViewById(R.id.root_view);
            holder.imageView = convertView.findViewById(R.id.image_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set again on each bind so that a recycled cell reports its current position.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectType(position);
                }
            }
        });
        int topMargin = CommonUtil.dip2px(mContext, 0f);
        int leftRightMargin = CommonUtil.dip2px(mContext, 5f);
        int leftRightFlagMargin = CommonUtil.dip2px(mContext,  10f);
        // The first and last cells get a 10dp outer margin and 5dp on the inner side, and middle
        // cells get 5dp on both sides, so the strip has wider padding at its ends; with a single
        // entry, position 0 takes the first branch and gets 10dp left, 5dp right.
        if (position == 0) {
            CommonUtil.setLinearLayoutParamsMargin(holder.linearLayout, leftRightFlagMargin , topMargin, leftRightMargin, 0);
        } else if (position == arrays.size() - 1) {
            CommonUtil.setLinearLayoutParamsMargin(holder.linearLayout, leftRightMargin, topMargin, leftRightFlagMargin, 0);
        } else {
            CommonUtil.setLinearLayoutParamsMargin(holder.linearLayout, leftRightMargin, topMargin, leftRightMargin, 0);
        }
        // Select flags are rewritten from selectIndex here, so an entry's flag only follows the
        // highlight once its cell has been bound.
        if (position == selectIndex) {
            arrays.get(position).setSelect(true);
            holder.linearLayout.setBackgroundResource(R.drawable.corners_emoji_black_2_5_bg);
        } else {
            holder.linearLayout.setBackgroundResource(R.drawable.corners_emoji_white_2_5_bg);
            arrays.get(position).setSelect(false);
        }
        // Loads the icon from the entry's URL and passes a small default image resource along with
        // it.
        GlideUtils.showGlideUrlImageSmall(mContext, arrays.get(position).getIcon(),R.mipmap.defult_small_image, holder.imageView);
        return convertView;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Redraws all cells so that the old highlight clears and the new one appears.
        this.notifyDataSetChanged();
    }

    public void setListener(EmojiTitleListener listener) {
        this.listener = listener;
    }
}
