/*
 * Shows a read-only detail card for one person card passed in the fragment arguments under the key
 * "Data". onCreateView binds the views, then runs initView before initData: initView sizes the
 * image and root from the screen width, and initData fills those views from the bean. The card
 * shows the image, view and star counts, and a topic label. It then shows either meeting details
 * with a list or a plain remark. Tapping the open badge shows a dialog.
 */
package com.selmetix.im.fragment.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.adapter.MeetingListAdapter;
import com.selmetix.im.base.BaseFragment;
import com.selmetix.im.widget.dialog.SquareDialog;

import java.util.ArrayList;
import java.util.List;

public class CardNormalDetailFragment extends BaseFragment {

    public static final String TAG = CardNormalDetailFragment.class.getSimpleName();
    @BindView(R.id.roundImageView)
    public RoundedImageView imageView;
    @BindView(R.id.root_view)
    public FrameLayout rootLayout;
    @BindView(R.id.number_tv)
    public TextView numberTv;
    @BindView(R.id.label_tv)
    public TextView labelTv;
    @BindView(R.id.info_tv)
    public TextView infoTv;
    @BindView(R.id.info_tv2)
    public TextView infoTv2;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.star_tv)
    public TextView starTv;
    @BindView(R.id.open_layout)
    public FrameLayout openLayout;
    /**
     * Set from getActivity() in onCreateView; sizing, image loading and the dialog all use it as
     * their context.
     */
    public Context mContext;
    public View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_card_normal_detail_layout, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        initView();
        initData();
        LogUtils.d(TAG, "CardNormalDetailFragment CardNormalDetailFragment");
        return view;
    }

    /**
     * Only forwards to the superclass and logs; a visibility change does not reload or refresh the
     * card.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, "setUserVisibleHint " + isVisibleToUser);

    }


    private void initView() {
        // The horizontal margins are summed to 68 dp and converted in one dip2px call. For
        // example, on a 1080 px wide screen where dip2px returns 204 for 68, the image is 876 px
        // wide.
        int imageWidth = CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext, 16 + 16 + 18 + 18);
        // A 3:4 portrait ratio with integer division, so a width of 876 gives a height of 1168.
        int imageHeight = imageWidth * 4 / 3;
        int rootWidth = imageWidth;
        // The root adds 36 dp above and 66 dp below the image. If dip2px returns 108 and 198, that
        // is 108 + 1168 + 198 = 1474 px. The root is exactly as wide as the image.
        int rootHeight = CommonUtil.dip2px(mContext, 16 + 2 + 18) + imageHeight + CommonUtil.dip2px(mContext, 28 + 38);
        CommonUtil.setFrameLayoutParams(imageView, imageWidth, imageHeight);
        CommonUtil.setLinearLayoutParams(view, rootWidth, rootHeight);
        // Each tap creates and shows a new SquareDialog; no dialog is kept between taps.
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquareDialog dialog = new SquareDialog(mContext);
                dialog.show();

            }
        });

    }

    private void initData() {

        // Without arguments nothing is filled in, and the views keep their layout defaults.
        if (getArguments() != null) {
            PersonCardEntity.ListBean bean = (PersonCardEntity.ListBean) getArguments().getSerializable("Data");
            LogUtils.d(TAG, "MapCardDetailEntity bean" + bean.toString());
            GlideUtils.showGlideUrlImageBig(mContext, bean.getMedia().getUrl(), R.mipmap.defult_image_small,
                    imageView);
            numberTv.setText(bean.getViews() + "");
            starTv.setText(bean.getStars() + "");
            // An open value of 0 hides the badge; any other value shows it.
            if (bean.getOpen() == 0) {
                openLayout.setVisibility(View.GONE);
            } else {
                openLayout.setVisibility(View.VISIBLE);
            }
            // The label prefers the topic name and falls back to the extra info name. With
            // neither, the label keeps its layout text.
            if (bean.getTopic() != null) {
                labelTv.setText("#" + bean.getTopic().getName());
            } else if (bean.getExtraInfo() != null) {
                labelTv.setText("#" + bean.getExtraInfo().getName());
            }
            // Card type 2 shows the start time and the location. Its list holds the information
            // lines followed by the first question, prefixed with "Q:". Every other type shows
            // only the remark and hides the second info line.
            if (bean.getCardType() == 2) {
                infoTv.setText(CommonUtil.stampToDate(bean.getExtraInfo().getStartTime()));
                infoTv2.setText(bean.getExtraInfo().getLocation());
                infoTv2.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                list.addAll(bean.getExtraInfo().getInformation());
                list.add("Q:" + bean.getExtraInfo().getQuestions().get(0).getQ());
                MeetingListAdapter adapter = new MeetingListAdapter(mContext, list);
                listView.setAdapter(adapter);

            } else {
                infoTv.setText(bean.getRemark());
                infoTv2.setText("");
                infoTv2.setVisibility(View.GONE);
            }
        }
    }
}
