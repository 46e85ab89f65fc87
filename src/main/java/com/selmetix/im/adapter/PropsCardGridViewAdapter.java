/*
 * Shows a grid of card types, each with an image, a count badge and a selection mark. A tap on a
 * card's image stores its position as the single selection, reports it to OnCardSelect, and
 * redraws the grid so only that card shows the mark and the green border. The badge width grows
 * with the number of digits in the count. Views are recycled through a holder kept in the view
 * tag.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.belrovio.CommonUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.entity.CardTypeEntity;
import com.selmetix.im.listener.OnCardSelect;

import java.util.List;

public class PropsCardGridViewAdapter extends BaseAdapter {
    public OnCardSelect selectListener;
    public Context mContext;
    public List<CardTypeEntity> arrays = null;
    /**
     * -1 means no card is selected yet, because no position matches it.
     */
    public int selectPostion = -1;
    public String TAG = PropsCardGridViewAdapter.class.getSimpleName();

    public PropsCardGridViewAdapter(Context context, List<CardTypeEntity> arrays) {
        mContext = context;
        this.arrays = arrays;
        // This reads arrays.size() at once, so the constructor requires a non-null list, even
        // though getCount tolerates null.
        LogUtils.d(TAG, "PropsGridViewAdapter arrays" + arrays.size());
    }

    /**
     * 按数量初始化未读按钮宽度
     */
    private void initRedWidth(Button redBtn, CardTypeEntity cardTypeEntity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redBtn.getLayoutParams();
        // Width goes by digit count: 0 to 9 gives 25dp, 10 to 99 gives 30dp, 100 to 999 gives
        // 35dp, and 1000 or more gives 40dp. For example, 150 gets 35dp. Negative counts fall to
        // the 25dp branch.
        if (cardTypeEntity.getNumber() > 9 && cardTypeEntity.getNumber() < 100) {
            layoutParams.width = CommonUtil.dip2px(ImApp.getInstance(), 30);
        } else if (cardTypeEntity.getNumber() > 99 && cardTypeEntity.getNumber() < 1000) {
            layoutParams.width = CommonUtil.dip2px(ImApp.getInstance(), 35);
        } else if (cardTypeEntity.getNumber() > 999) {
            layoutParams.width = CommonUtil.dip2px(ImApp.getInstance(), 40);
        } else {
            layoutParams.width = CommonUtil.dip2px(ImApp.getInstance(), 25);
        }

        // The changed params must be set back on the button for the new width to take effect.
        redBtn.setLayoutParams(layoutParams);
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

    public OnCardSelect getSelectListener() {
        return selectListener;
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_view_card_props_item_list, null);
            viewHolder.imageView = convertView.findViewById(R.id.imageView);
            viewHolder.selectIv = convertView.findViewById(R.id.select_iv);
            viewHolder.redBtn = convertView.findViewById(R.id.red_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The width is reset on every bind, since a recycled button keeps the width it had for its
        // last card.
        initRedWidth(viewHolder.redBtn, arrays.get(position));
        // 数量
        if (arrays.get(position).getNumber() == 0) {
            // INVISIBLE keeps the badge's space in the layout, so cards with and without a count
            // line up. The text is still written below.
            viewHolder.redBtn.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.redBtn.setVisibility(View.VISIBLE);
        }
        viewHolder.redBtn.setText(arrays.get(position).getNumber() + "");
        // 图片
        viewHolder.imageView.setImageResource(arrays.get(position).getDrawble());
        // Both the check mark and the border colour are set in each branch, so recycled views
        // never keep an old selection.
        if (selectPostion == position) {
            viewHolder.selectIv.setVisibility(View.VISIBLE);
            viewHolder.imageView.setBorderColor(mContext.getResources().getColor(R.color.gereen_text_color));
        } else {
            viewHolder.selectIv.setVisibility(View.INVISIBLE);
            viewHolder.imageView.setBorderColor(mContext.getResources().getColor(R.color.color_blue_line));
        }


        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the callback, so getSelectPostion already returns
                // the new position inside selectCard.
                selectPostion = position;
                if (selectListener != null) {
                    selectListener.selectCard(selectPostion);
                }
                // Redrawing is what clears the mark on the previously selected card.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void setSelectListener(OnCardSelect selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectPostion(int selectPostion) {
        // This does not refresh the grid. The caller must trigger notifyDataSetChanged for the new
        // selection to appear.
        this.selectPostion = selectPostion;
    }


    private static class ViewHolder {
        public RoundedImageView imageView;
        public ImageView selectIv;
        public Button redBtn;
    }
}
