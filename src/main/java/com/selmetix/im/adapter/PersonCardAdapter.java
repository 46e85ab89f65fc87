/*
 * Feeds a list or grid with person cards, building a fresh row view on every getView call from one
 * of three layouts picked by the card's type: 6 for school, 1 for voice, and any other value for
 * normal. The constructor computes one fixed row size from the screen width, and every row shares
 * it through a single LayoutParams object. Each row shows the topic label, view and star counts,
 * and an "open" badge. Normal cards also get a large image, plus an expiry marker for type 2.
 * Tapping the badge calls showOpen on the listener held at click time, so setListener can be
 * called at any point.
 */
package com.selmetix.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.listener.OnShowOpenListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonCardAdapter extends BaseAdapter {
    public static final String TAG = PersonCardAdapter.class.getSimpleName();
    public OnShowOpenListener listener;
    public Activity mContext;
    public List<PersonCardEntity.ListBean> arrays = null;
    /**
     * One LayoutParams instance is set on every row view, so all cards get the same width and
     * height.
     */
    public AbsListView.LayoutParams layoutParams;
    /**
     * These are worked out once in the constructor, so a later change in screen width is not
     * picked up until a new adapter is built.
     */
    public int convertWidth, convertHeight;

    public PersonCardAdapter(Activity context, List<PersonCardEntity.ListBean> list) {
        mContext = context;
        arrays = list;

        // Two cards share the screen width left after an 80dp margin, using integer division. For
        // example, on a 1080px screen where 80dp comes to 240px, convertWidth = (1080 - 240) / 2 =
        // 420.
        convertWidth = (CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(mContext, 80)) / 2;
        // Height follows a 3:4 image plus 24dp for the text below it. With convertWidth 420 and
        // 24dp at 72px, convertHeight = 420 * 4 / 3 + 72 = 560 + 72 = 632.
        convertHeight = convertWidth * 4 / 3 + CommonUtil.dip2px(mContext, 24);
        layoutParams = new AbsListView.LayoutParams(convertWidth, convertHeight);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view never asks for positions and getView never
        // touches the null list.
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

    public OnShowOpenListener getListener() {
        return listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderNormal viewHolder = null;
        ViewHolderSchool viewHolderSchool = null;
        ViewHolderVoice viewHolderVoice = null;
        // The bean at this position drives both the layout choice and every bound value, so arrays
        // must be non-null and hold this position.
        final PersonCardEntity.ListBean listBean = arrays.get(position);
        LogUtils.d(TAG, "PersonCardAdapter bean" + listBean.toString());
        // The switch matches only 6 and 1 exactly. Every other card type, including 2, falls to
        // the default normal layout.
        switch (listBean.getCardType()) {
            default:
                viewHolder = new ViewHolderNormal();

                // The passed-in convertView is replaced rather than reused, so each call inflates
                // a new view and there is no earlier state left to clear.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_card_normal, null);
                viewHolder.rootView = convertView.findViewById(R.id.root_view);
                viewHolder.imageView = convertView.findViewById(R.id.imageView);
                viewHolder.circleImageView = convertView.findViewById(R.id.circleImageView);
                viewHolder.roundImageView = convertView.findViewById(R.id.roundImageView);
                viewHolder.numberTv = convertView.findViewById(R.id.number_tv);
                viewHolder.labelTv = convertView.findViewById(R.id.label_tv);
                viewHolder.validTime = convertView.findViewById(R.id.valid_time);
                viewHolder.starTv = convertView.findViewById(R.id.star_tv);
                viewHolder.openLayout = convertView.findViewById(R.id.open_layout);

                convertView.setLayoutParams(layoutParams);
                convertView.setTag(viewHolder);

                // 处理图片
                GlideUtils.showGlideUrlImageBig(mContext, listBean.getMedia().getUrl(), R.mipmap.schoold_default_rectangle, viewHolder.roundImageView);
                // The image is 7dp narrower than the card and keeps a 3:4 shape. With width 420
                // and 7dp at 21px, it is 399 x 532, since 399 * 4 / 3 = 532.
                int imageWidth = convertWidth - CommonUtil.dip2px(mContext, 7);
                int imageHeiht = imageWidth * 4 / 3;
                CommonUtil.setFrameLayoutParams(viewHolder.roundImageView, imageWidth, imageHeiht);
                // 加载标签
                if (listBean.getTopic() != null && listBean.getTopic().getName() != null) {
                    viewHolder.labelTv.setText("#" + listBean.getTopic().getName());
                }
                // Appending "" turns the count into text, so setText takes the string form rather
                // than an int resource id.
                viewHolder.numberTv.setText(listBean.getViews() + "");

                viewHolder.starTv.setText(listBean.getStars() + "");

                // Only 0 hides the badge; any other value of getOpen shows it.
                if (listBean.getOpen() == 0) {
                    viewHolder.openLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.openLayout.setVisibility(View.VISIBLE);
                }
                long currentTime = System.currentTimeMillis();
                // Only type 2 cards carry an end time. getExtraInfo must be non-null for them,
                // because it is read with no check.
                if (listBean.getCardType() == 2) {
                    // The marker appears once the current time is past getEndTime. Both values are
                    // compared as milliseconds since the epoch.
                    if (currentTime > listBean.getExtraInfo().getEndTime()) {
                        viewHolder.validTime.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.validTime.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.validTime.setVisibility(View.GONE);
                }

                viewHolder.openLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read when the tap happens, not when the view is bound, so a
                        // listener set after binding still receives the event.
                        if (listener != null) {
                            listener.showOpen();
                        }
                    }
                });

                break;
            case 6:
                // School cards load their image into the circular view through the school-specific
                // Glide helper. They have no expiry marker.
                viewHolderSchool = new ViewHolderSchool();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_card_school, null);
                viewHolderSchool.rootView = convertView.findViewById(R.id.root_view);
                viewHolderSchool.imageView = convertView.findViewById(R.id.imageView);
                viewHolderSchool.circleImageView = convertView.findViewById(R.id.circleImageView);
                viewHolderSchool.roundImageView = convertView.findViewById(R.id.roundImageView);
                viewHolderSchool.numberTv = convertView.findViewById(R.id.number_tv);
                viewHolderSchool.labelTv = convertView.findViewById(R.id.label_tv);
                viewHolderSchool.starTv = convertView.findViewById(R.id.star_tv);
                viewHolderSchool.openLayout = convertView.findViewById(R.id.open_layout);

                convertView.setLayoutParams(layoutParams);
                convertView.setTag(viewHolderSchool);

                GlideUtils.showGlideUrlImageSchool(mContext, listBean.getMedia().getUrl(), R.mipmap.schoold_default_rectangle, viewHolderSchool.circleImageView);

                if (listBean.getTopic() != null && listBean.getTopic().getName() != null) {
                    viewHolderSchool.labelTv.setText("#" + listBean.getTopic().getName());
                }

                viewHolderSchool.numberTv.setText(listBean.getViews() + "");

                viewHolderSchool.starTv.setText(listBean.getStars() + "");

                if (listBean.getOpen() == 0) {
                    viewHolderSchool.openLayout.setVisibility(View.GONE);
                } else {
                    viewHolderSchool.openLayout.setVisibility(View.VISIBLE);
                }

                viewHolderSchool.openLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.showOpen();
                        }
                    }
                });

                break;
            case 1:
                // Voice cards load no image at all. They only fill in the label, the counts and
                // the open badge.
                viewHolderVoice = new ViewHolderVoice();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_card_voice, null);
                viewHolderVoice.rootView = convertView.findViewById(R.id.root_view);
                viewHolderVoice.imageView = convertView.findViewById(R.id.imageView);
                viewHolderVoice.circleImageView = convertView.findViewById(R.id.circleImageView);
                viewHolderVoice.roundImageView = convertView.findViewById(R.id.roundImageView);
                viewHolderVoice.numberTv = convertView.findViewById(R.id.number_tv);
                viewHolderVoice.labelTv = convertView.findViewById(R.id.label_tv);
                viewHolderVoice.starTv = convertView.findViewById(R.id.star_tv);
                viewHolderVoice.openLayout = convertView.findViewById(R.id.open_layout);

                convertView.setLayoutParams(layoutParams);
                convertView.setTag(viewHolderVoice);

                // 加载标签
                if (listBean.getTopic() != null && listBean.getTopic().getName() != null) {
                    viewHolderVoice.labelTv.setText("#" + listBean.getTopic().getName());
                }
                viewHolderVoice.numberTv.setText(listBean.getViews() + "");

                viewHolderVoice.starTv.setText(listBean.getStars() + "");

                if (listBean.getOpen() == 0) {
                    viewHolderVoice.openLayout.setVisibility(View.GONE);
                } else {
                    viewHolderVoice.openLayout.setVisibility(View.VISIBLE);
                }

                viewHolderVoice.openLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.showOpen();
                        }
                    }
                });
                break;
        }


        return convertView;
    }

    public void setListener(OnShowOpenListener listener) {
        this.listener = listener;
    }

    /**
     * Base holder. Each subclass redeclares several of these fields, so writes made through a
     * subclass-typed variable go to the subclass copies.
     */
    private static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public LinearLayout rootView;
        /**
         * 圆形头像
         */
        public CircleImageView circleImageView;
        /**
         * 全边角圆角矩形
         */
        public RoundedImageView roundImageView;
        public TextView numberTv;
        public TextView labelTv;
    }

    /**
     * Holder for the normal layout. It adds the expiry and star text and the open badge, and uses
     * the inherited circle and rounded image fields.
     */
    private static class ViewHolderNormal extends ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public LinearLayout rootView;
        public TextView numberTv;
        public TextView labelTv;
        public TextView validTime;
        public TextView starTv;
        public FrameLayout openLayout;
    }

    /**
     * Holder for the school layout. Its own circleImageView receives the loaded image.
     */
    private static class ViewHolderSchool extends ViewHolder {
        public TextView textView;
        public LinearLayout rootView;
        /**
         * 圆形头像
         */
        public CircleImageView circleImageView;
        public TextView numberTv;
        public TextView labelTv;
        public TextView starTv;
        public FrameLayout openLayout;
    }

    /**
     * Holder for the voice layout, holding only text, counts and the badge.
     */
    private static class ViewHolderVoice extends ViewHolder {
        public ImageView imageView;
        public LinearLayout rootView;
        public TextView numberTv;
        public TextView labelTv;
        public TextView starTv;
        public FrameLayout openLayout;

    }
}
