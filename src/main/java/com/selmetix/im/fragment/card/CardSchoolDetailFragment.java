/*
 * Shows a read-only school card built from a serialized PersonCardEntity.ListBean passed under the
 * "Data" argument key. onCreateView inflates the layout, binds the annotated views and registers
 * with the default EventBus. It then runs initView, which sizes the card and wires the open badge,
 * and after that initData, which fills text, image and visibility from the bean. The EventBus
 * registration is undone in onDestroy, and the String subscriber does nothing with the events it
 * receives.
 */
package com.selmetix.im.fragment.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseFragment;
import com.selmetix.im.widget.dialog.SquareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardSchoolDetailFragment extends BaseFragment {

    public static final String TAG = CardSchoolDetailFragment.class.getSimpleName();

    public View view;
    public Context mContext;

    @BindView(R.id.open_layout)
    public FrameLayout openLayout;
    @BindView(R.id.search_school)
    public TextView searchSchool;
    @BindView(R.id.photo_view)
    public ImageView photoView;
    @BindView(R.id.username_tv)
    public TextView usernameTv;
    @BindView(R.id.subject_tv)
    public TextView subjectTv;
    @BindView(R.id.root_view)
    public FrameLayout rootLayout;
    @BindView(R.id.number_tv)
    public TextView numberTv;
    @BindView(R.id.label_tv)
    public TextView labelTv;
    @BindView(R.id.star_tv)
    public TextView starTv;

    public CardSchoolDetailFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_card_school_detail_layout, container, false);
        ButterKnife.bind(this, view);
        // The check stops a second onCreateView on the same instance from registering again, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mContext must be set before initView and initData, since both use it for sizing and
        // image loading.
        mContext = getActivity();
        initView();
        initData();
        return view;
    }

    private void initData() {
        if (getArguments() != null) {
            // The cast only succeeds if the caller stored a ListBean under "Data". With no
            // arguments bundle the whole method is skipped and the views keep their layout
            // defaults.
            PersonCardEntity.ListBean bean = (PersonCardEntity.ListBean) getArguments().getSerializable("Data");
            LogUtils.d(TAG, "MapCardDetailEntity bean" + bean.toString());
            if (bean.getExtraInfo() != null) {
                searchSchool.setText(bean.getExtraInfo().getSchool());
            }
            GlideUtils.showGlideUrlImageSmall(mContext,bean.getMedia().getUrl(), R.mipmap.defult_image_small,photoView);
            if (bean.getExtraInfo() != null) {
                usernameTv.setText(bean.getExtraInfo().getName());
                subjectTv.setText(bean.getExtraInfo().getSubject());
            }

            rootLayout.setBackgroundResource(R.color.white);

            // Concatenating with "" yields a String, so setText(CharSequence) is chosen rather
            // than setText(int), which would treat the count as a resource id.
            numberTv.setText("" + bean.getViews());
            starTv.setText("" + bean.getStars());

            // An open value of 0 hides the badge, and any other value, such as 1, shows it.
            if (bean.getOpen() == 0) {
                openLayout.setVisibility(View.GONE);
            } else {
                openLayout.setVisibility(View.VISIBLE);
            }

            // The topic name wins and the extra-info name is the fallback. When both are null the
            // label keeps its layout text.
            if (bean.getTopic() != null){
                labelTv.setText("#" + bean.getTopic().getName());
            }else if (bean.getExtraInfo() != null){
                labelTv.setText("#" + bean.getExtraInfo().getName());
            }
        }
    }

    private void initView() {
        // Example: a 1080 px screen where 60 dp is 180 px gives width 900 and height 900 * 4 / 3 =
        // 1200. The outer view is 28 dp taller than the 3:4 card, and the division truncates.
        int width = CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext,60);
        int height = width * 4 / 3;
        int linearLayoutHeight = height + CommonUtil.dip2px(mContext,28);
        CommonUtil.setLinearLayoutParams(view, width, linearLayoutHeight);
        CommonUtil.setLinearLayoutParams(rootLayout, width, height);
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquareDialog dialog = new SquareDialog(mContext);
                dialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps the fragment subscribed while only
        // its view is torn down.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, "setUserVisibleHint " + isVisibleToUser);
    }
}
