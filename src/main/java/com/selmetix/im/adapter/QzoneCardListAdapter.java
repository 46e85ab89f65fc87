/*
 * Binds viewed cards into grid cells sized from the screen width, choosing the layout by card
 * type: 1, 6, or any other value. Each cell gets its media image where its branch loads one, an
 * optional topic label and a view count. The constructor fixes one LayoutParams for all cells.
 * getView then inflates a fresh view for each position and ignores the recycled one, so label and
 * count text never carry over from another card. No click handling is attached to these cells.
 */
package com.selmetix.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.QzoneEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QzoneCardListAdapter extends BaseAdapter {

    public static final String TAG = QzoneCardListAdapter.class.getSimpleName();
    public List<QzoneEntity.TargetBean.ViewedCardsBean> arrays = null;
    public Activity mContext;
    public int convertWidth;
    public int convertHeight;
    public AbsListView.LayoutParams layoutParams;

    public QzoneCardListAdapter(Activity context, List<QzoneEntity.TargetBean.ViewedCardsBean> list) {
        this.mContext = context;
        this.arrays = list;
        //根据屏幕宽度计算卡片宽高
        int width = CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 80);
        // For example, if getScreenWidth gives 1080 and dip2px(80) gives 240, width is 840. Each
        // cell is then 420 wide and 840*2/3 = 560 plus dip2px(40) high. Multiplying before
        // dividing keeps the only truncation at the final integer division.
        convertWidth = width / 2;
        convertHeight = width * 2 / 3 + CommonUtil.dip2px(context, 40);
        layoutParams = new AbsListView.LayoutParams(convertWidth, convertHeight);
    }

    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int i) {
        return arrays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderNormal holderNormal;
        ViewHolderSchool holderSchool;
        ViewHolderVoice holderVoice;
        // Positions stay below getCount, so arrays is non-null here.
        QzoneEntity.TargetBean.ViewedCardsBean cardsBean = arrays.get(i);
        LogUtils.d(TAG, "PersonCardAdapter bean" + cardsBean.toString());
        //cardType 1:语音卡，6：学校卡，其他：普通卡
        switch (cardsBean.getCardType()) {
            case 1:
                holderVoice = new ViewHolderVoice();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_card_voice, null);
                holderVoice.rootView = view.findViewById(R.id.root_view);
                holderVoice.imageView = view.findViewById(R.id.imageView);
                holderVoice.circleImageView = view.findViewById(R.id.circleImageView);
                holderVoice.roundImageView = view.findViewById(R.id.roundImageView);
                holderVoice.numberTv = view.findViewById(R.id.number_tv);
                holderVoice.labelTv = view.findViewById(R.id.label_tv);
                // A null parent at inflation leaves the root without layout params, so the
                // computed cell size is set here.
                view.setLayoutParams(layoutParams);
                view.setTag(holderVoice);
                // The label is set only when both the topic and its name exist. Otherwise it keeps
                // the layout's own text, which can never be stale because the view was just
                // inflated.
                if (cardsBean.getTopic() != null && cardsBean.getTopic().getName() != null) {
                    holderVoice.labelTv.setText("#" + cardsBean.getTopic().getName());
                }
                // Concatenating with an empty string hands setText a CharSequence, so the count is
                // shown as text rather than taken as a string resource id.
                holderVoice.numberTv.setText("" + cardsBean.getViews());
                break;
            case 6:
                holderSchool = new ViewHolderSchool();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_card_school, null);
                holderSchool.rootView = view.findViewById(R.id.root_view);
                holderSchool.imageView = view.findViewById(R.id.imageView);
                holderSchool.circleImageView = view.findViewById(R.id.circleImageView);
                holderSchool.roundImageView = view.findViewById(R.id.roundImageView);
                holderSchool.numberTv = view.findViewById(R.id.number_tv);
                holderSchool.labelTv = view.findViewById(R.id.label_tv);
                view.setLayoutParams(layoutParams);
                view.setTag(holderSchool);
                // The school branch loads its media URL into the circular image view; the default
                // branch uses the rounded one.
                GlideUtils.showGlideUrlImageSchool(mContext, cardsBean.getMedia().getUrl(), R.mipmap.schoold_default_rectangle, holderSchool.circleImageView);
                if (cardsBean.getTopic() != null && cardsBean.getTopic().getName() != null) {
                    holderSchool.labelTv.setText("#" + cardsBean.getTopic().getName());
                }
                holderSchool.numberTv.setText("" + cardsBean.getViews());
                break;
            default:
                holderNormal = new ViewHolderNormal();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_card_normal, null);
                holderNormal.rootView = view.findViewById(R.id.root_view);
                holderNormal.imageView = view.findViewById(R.id.imageView);
                holderNormal.circleImageView = view.findViewById(R.id.circleImageView);
                holderNormal.roundImageView = view.findViewById(R.id.roundImageView);
                holderNormal.numberTv = view.findViewById(R.id.number_tv);
                holderNormal.labelTv = view.findViewById(R.id.label_tv);
                view.setLayoutParams(layoutParams);
                view.setTag(holderNormal);
                GlideUtils.showGlideUrlImageBig(mContext, cardsBean.getMedia().getUrl(), R.mipmap.schoold_default_rectangle, holderNormal.roundImageView);
                if (cardsBean.getTopic() != null && cardsBean.getTopic().getName() != null) {
                    holderNormal.labelTv.setText("#" + cardsBean.getTopic().getName());
                }
                holderNormal.numberTv.setText("" + cardsBean.getViews());
                break;
        }
        return view;
    }

    /**
     * Base holder; the subclasses redeclare several of these names, and those declarations hide
     * the base fields when accessed through the subclass type.
     */
    private static class ViewHolder {
        public LinearLayout rootView;
        public TextView textView;
        public ImageView imageView;
        public CircleImageView circleImageView;
        public RoundedImageView roundImageView;
        public TextView numberTv;
        public TextView labelTv;
    }


    /**
     * Through this type, rootView, textView, imageView, labelTv and numberTv are these fields,
     * while circleImageView and roundImageView resolve to the base class.
     */
    private static class ViewHolderNormal extends ViewHolder {
        public LinearLayout rootView;
        public TextView textView;
        public ImageView imageView;
        public TextView labelTv;
        public TextView numberTv;
    }

    /**
     * Through this type, rootView, textView, circleImageView, labelTv and numberTv are these
     * fields, while imageView and roundImageView resolve to the base class.
     */
    private static class ViewHolderSchool extends ViewHolder {
        public LinearLayout rootView;
        public TextView textView;
        public CircleImageView circleImageView;
        public TextView labelTv;
        public TextView numberTv;


    }

    /**
     * Through this type, rootView, imageView, labelTv and numberTv are these fields, while
     * circleImageView and roundImageView are assigned into the base class.
     */
    private static class ViewHolderVoice extends ViewHolder {
        public LinearLayout rootView;
        public ImageView imageView;
        public TextView labelTv;
        public TextView numberTv;
    }



}
