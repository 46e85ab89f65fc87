/*
 * Binds viewed cards into fixed-size cells and picks one of three layouts by card type: 1, 6, or
 * any other value. The constructor computes one cell size, and that size is applied to every cell.
 * Whatever the type, a click on a cell's root calls selectOther on the other-listener and then
 * selectMine on the mine-listener, each only if set. getView inflates a new view for every
 * position and never reads the passed-in view or its tag. A cell therefore cannot show a layout
 * left over from a row of another type.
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
import com.selmetix.im.listener.OnMineListener;
import com.selmetix.im.listener.OnOtherListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QzoneCardAdapter extends BaseAdapter {

    public static final String TAG = QzoneCardAdapter.class.getSimpleName();
    public List<QzoneEntity.TargetBean.ViewedCardsBean> arrays = null;
    public Activity mContext;
    public int convertWidth;
    public int convertHeight;
    public AbsListView.LayoutParams layoutParams;
    public OnOtherListener otherListener;
    public OnMineListener onMineListener;

    public QzoneCardAdapter(Activity context, List<QzoneEntity.TargetBean.ViewedCardsBean> list) {
        this.mContext = context;
        this.arrays = list;
        // The cell is 131 by 176 dp, converted through CommonUtil.dip2px and shared by every cell
        // through a single LayoutParams instance.
        convertWidth = CommonUtil.dip2px(context, 131);
        convertHeight = CommonUtil.dip2px(context, 176);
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
        // Positions come from the list widget and stay below getCount, so arrays is non-null here.
        QzoneEntity.TargetBean.ViewedCardsBean cardsBean = arrays.get(i);
        LogUtils.d(TAG, "PersonCardAdapter bean" + cardsBean.toString());
        //cardType 1:语音卡，6：学校卡，其他：普通卡
        switch (cardsBean.getCardType()) {
            case 1:
                holderVoice = new ViewHolderVoice();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_qzone_card_voice, null);
                holderVoice.rootView = view.findViewById(R.id.root_view);
                holderVoice.imageView = view.findViewById(R.id.imageView);
                holderVoice.circleImageView = view.findViewById(R.id.circleImageView);
                holderVoice.roundImageView = view.findViewById(R.id.roundImageView);
                // Inflating with a null parent leaves the root without the layout params from its
                // XML, so the cell size is applied explicitly here.
                view.setLayoutParams(layoutParams);
                view.setTag(holderVoice);
                // The same handler appears in all three branches. The other-listener fires before
                // the mine-listener, and either may be absent.
                holderVoice.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (otherListener != null) {
                            otherListener.selectOther();
                        }
                        if (onMineListener != null) {
                            onMineListener.selectMine();
                        }
                    }
                });
                break;
            case 6:
                holderSchool = new ViewHolderSchool();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_qzone_card_school, null);
                holderSchool.rootView = view.findViewById(R.id.root_view);
                holderSchool.imageView = view.findViewById(R.id.imageView);
                holderSchool.circleImageView = view.findViewById(R.id.circleImageView);
                holderSchool.roundImageView = view.findViewById(R.id.roundImageView);
                view.setLayoutParams(layoutParams);
                view.setTag(holderSchool);
                // School cards load their media URL into the circular image view, with the
                // rectangular school image as placeholder.
                GlideUtils.showGlideUrlImageSchool(mContext, cardsBean.getMedia().getUrl(), R.mipmap.schoold_default_rectangle, holderSchool.circleImageView);
                holderSchool.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (otherListener != null) {
                            otherListener.selectOther();
                        }
                        if (onMineListener != null) {
                            onMineListener.selectMine();
                        }
                    }
                });
                break;
            default:
                holderNormal = new ViewHolderNormal();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_qzone_card_normal, null);
                holderNormal.rootView = view.findViewById(R.id.root_view);
                holderNormal.imageView = view.findViewById(R.id.imageView);
                holderNormal.circleImageView = view.findViewById(R.id.circleImageView);
                holderNormal.roundImageView = view.findViewById(R.id.roundImageView);
                view.setLayoutParams(layoutParams);
                view.setTag(holderNormal);
                // Ordinary cards load the media URL into the rounded image view through the
                // big-image loader, with the same placeholder.
                GlideUtils.showGlideUrlImageBig(mContext, cardsBean.getMedia().getUrl(), R.mipmap.schoold_default_rectangle, holderNormal.roundImageView);
                holderNormal.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (otherListener != null) {
                            otherListener.selectOther();
                        }
                        if (onMineListener != null) {
                            onMineListener.selectMine();
                        }
                    }
                });
                break;
        }
        return view;
    }

    public OnOtherListener getOtherListener() {
        return otherListener;
    }

    public void setOtherListener(OnOtherListener otherListener) {
        this.otherListener = otherListener;
    }

    public OnMineListener getOnMineListener() {
        return onMineListener;
    }

    public void setOnMineListener(OnMineListener onMineListener) {
        this.onMineListener = onMineListener;
    }

    /**
     * Base holder with every child slot; the subclasses redeclare some of these names.
     */
    private static class ViewHolder {
        public LinearLayout rootView;
        public TextView textView;
        public ImageView imageView;
        public CircleImageView circleImageView;
        public RoundedImageView roundImageView;
    }

    /**
     * Fields declared here hide base fields of the same name. Through a ViewHolderNormal
     * reference, rootView and imageView resolve to these fields, while circleImageView and
     * roundImageView resolve to the base class's.
     */
    private static class ViewHolderNormal extends ViewHolder {
        public LinearLayout rootView;
        public TextView textView;
        public ImageView imageView;
    }

    /**
     * Through a ViewHolderSchool reference, rootView and circleImageView resolve to these fields,
     * while imageView and roundImageView resolve to the base class's.
     */
    private static class ViewHolderSchool extends ViewHolder {
        public LinearLayout rootView;
        public TextView textView;
        public CircleImageView circleImageView;
    }

    /**
     * Through a ViewHolderVoice reference, rootView and imageView resolve here, while
     * circleImageView and roundImageView land in the base class.
     */
    private static class ViewHolderVoice extends ViewHolder {
        public LinearLayout rootView;
        public ImageView imageView;
    }


}
