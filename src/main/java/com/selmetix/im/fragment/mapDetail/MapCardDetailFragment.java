/*
 * Shows one match entry as a card: the other user's avatar, name, profile line and description
 * above a vertical list of that match's cards, tinted by a person index. Callers fill the data
 * through setData, which stores the index, replaces the card list and reruns initView. initView is
 * also run once from onCreateView, so it reads mathList and needs the views already bound. A
 * scroll listener moves a thin indicator line down its track in step with the list. Voice playback
 * events from EventBus are passed to the list adapter.
 */
package com.selmetix.im.fragment.mapDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.leancloud.chatkit.okhttp.Configs;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.ObjectUtils;
import cn.leancloud.chatkit.utils.event.KeyBoardEvent;
import cn.leancloud.chatkit.utils.event.MatchEntity;
import cn.leancloud.chatkit.utils.event.VoicePlayEvent;
import cn.leancloud.chatkit.utils.event.VoiceProgressEvent;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.PhotoActivity;
import com.selmetix.im.anim.ShareAnimUtils;
import com.selmetix.im.base.BaseFragment;
import com.selmetix.im.utils.HolidayUtils;
import com.selmetix.im.widget.bigview.CoverFlowAdapter;
import com.selmetix.im.widget.viewpager.GalleryMapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapCardDetailFragment extends BaseFragment {
    /**
     * Log tag for the messages written by this fragment.
     */
    public String TAG = MapCardDetailFragment.class.getSimpleName();
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    public GalleryMapAdapter mAdapter;
    @BindView(R.id.mine_image)
    public RoundedImageView mineImage;
    @BindView(R.id.other_image)
    public RoundedImageView otherImage;
    public View view;
    @BindView(R.id.recyclerview_layout)
    public LinearLayout recyclerviewLayout;
    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.desc_tv)
    public TextView descTv;
    @BindView(R.id.star_tv)
    public TextView starTv;
    @BindView(R.id.top_icon)
    public ImageView topIcon;
    /**
     * Selects the tint used for the border, the line and the holiday icon; only 0, 1 and 2 have a
     * tint, and other values keep the layout defaults.
     */
    public int currentPeople;
    public String otherAvatar;
    public Context mContext;
    public MatchEntity.ListBean mathList;
    @BindView(R.id.main_line)
    public View mLine;
    /**
     * Running sum of vertical scroll deltas, reset to 0 by each initView call so the indicator
     * restarts at the top.
     */
    public float endY = 0;
    @BindView(R.id.line_layout)
    public FrameLayout lineLayout;
    /**
     * Owned by this fragment and handed to the adapter, so setData clears and refills it rather
     * than replacing it.
     */
    public List<MatchEntity.ListBean.CardsBean> cardsList = new ArrayList<>();
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int barHeight = 0;
    /**
     * Static, so the last measured screen position is shared by every instance of this fragment.
     */
    public static int[] cardLocation = new int[2];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_map_card_detail_new_layout, container, false);
        // Guarded so that a second onCreateView on the same instance does not register it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initView, which reads and writes the bound views.
        ButterKnife.bind(this, view);
        initView();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int verticalScrollRange = recyclerView.computeVerticalScrollRange();
                int dip2px = CommonUtil.getStatusBarHeight(mContext) + CommonUtil.dip2px(mContext, 196);
                float maxY = dip2px + Math.abs(verticalScrollRange - CommonUtil.getScreenHeight(mContext));
                endY = endY + dy;
                float fraction = endY / maxY;
                float maxLineTranslationY = ((ViewGroup) mLine.getParent()).getHeight() - mLine.getHeight();
                float endYY = maxLineTranslationY * fraction;
                mLine.setTranslationY(endYY);
            }
        });
        return view;
    }

    private void initView() {
        // Resetting the scroll sum and the line's offset together keeps them in step after new
        // data arrives.
        endY = 0;
        mContext = getActivity();
        // With no activity there is no context for sizes, resources or images, so nothing is set
        // up.
        if (mContext == null) {
            return;
        }
        screenWidth = CommonUtil.getScreenWidth(mContext);
        screenHeight = CommonUtil.getScreenHeight(mContext);
        mLine.setTranslationY(0);

        // A new listener is added on every initView call and none is removed, so each one fires on
        // every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getLocationOnScreen(cardLocation); // 或getLocationInWindow
                int x = cardLocation[0];
                int y = cardLocation[1];
                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();
                // Gap between the card's bottom and the screen's bottom, for example 2000 - 300 -
                // 1400 = 300.
                int paddingBottom = screenHeight - y - height;
                // The stored top and bottom are only overwritten once they already hold a nonzero
                // value; while they are 0, this listener leaves them alone.
                if (ShareAnimUtils.getCardTop() != 0) {
                    ShareAnimUtils.setCardTop(y);
                }
                if (ShareAnimUtils.getCardBottom() != 0) {
                    ShareAnimUtils.setCardBottom(paddingBottom);
                }
            }
        });

        // The indicator is hidden for a single card and given a larger top margin for two cards
        // than for three. An empty list, or more than three cards, keeps its previous visibility
        // and margin.
        if (cardsList.size() == 1) {
            lineLayout.setVisibility(View.INVISIBLE);
        } else if (cardsList.size() == 2) {
            lineLayout.setVisibility(View.VISIBLE);
            int paddingMarginTop = CommonUtil.dip2px(mContext, 50);
            CommonUtil.setFrameLayoutParams(mLine, 0, paddingMarginTop);
        } else if (cardsList.size() == 3) {
            lineLayout.setVisibility(View.VISIBLE);
            int paddingMarginTop = CommonUtil.dip2px(mContext, 30);
            CommonUtil.setFrameLayoutParams(mLine, 0, paddingMarginTop);
        }

        if (ObjectUtils.isObject(mathList.getUser())) {
            otherAvatar = mathList.getUser().getAvatar();
        }

        // The padding is applied only when both shared paddings are set; onViewCreated repeats the
        // same rule.
        if (CoverFlowAdapter.sWidthPadding != 0 && CoverFlowAdapter.sHeightPadding != 0)
            view.setPadding(CoverFlowAdapter.sWidthPadding, CoverFlowAdapter.sHeightPadding, CoverFlowAdapter.sWidthPadding, CoverFlowAdapter.sHeightPadding);
        // A new adapter is created on each call, so the event handlers always reach the adapter
        // built from the latest data.
        mAdapter = new GalleryMapAdapter(mContext, cardsList, currentPeople, otherAvatar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        LogUtils.d(TAG, "MapCardDetailFragment MapCardDetailFragment alex" + otherAvatar);
        if (currentPeople == 0) {
            recyclerviewLayout.setBackgroundResource(R.drawable.corners_blue_2_5_line_red);
            mLine.setBackgroundColor(mContext.getResources().getColor(R.color.select_red_bg));
        } else if (currentPeople == 1) {
            recyclerviewLayout.setBackgroundResource(R.drawable.corners_blue_2_5_line_yellow);
            mLine.setBackgroundColor(mContext.getResources().getColor(R.color.select_yellow_bg));
        } else if (currentPeople == 2) {
            recyclerviewLayout.setBackgroundResource(R.drawable.corners_blue_2_5_line_blue);
            mLine.setBackgroundColor(mContext.getResources().getColor(R.color.select_blue_bg));
        }
        UserInfo userBean = UserShared.getUserInfo(mContext);
        GlideUtils.showGlideUrlImageSmall(mContext, userBean.getAvatar(), R.mipmap.ic_launcher, mineImage);
        GlideUtils.showGlideUrlImageSmall(mContext, otherAvatar, R.mipmap.ic_launcher, otherImage);
        mineImage.setVisibility(View.INVISIBLE);
        // The tap opens the full avatar only when the match has a user object, and it reads the
        // URL at tap time rather than from otherAvatar.
        otherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isObject(mathList.getUser())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PhotoActivity.class);
                    intent.putExtra("imageUrl", mathList.getUser().getAvatar());
                    startActivity(intent);
                }
            }
        });

        //只能输入10个字符
        nameTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Without a user object, the name, profile and description texts keep their earlier
        // content.
        if (ObjectUtils.isObject(mathList.getUser())) {
            nameTv.setText(mathList.getUser().getNickname());
            String gender;
            // Gender value 1 gives one label and any other value gives the other. The line is then
            // formatted as gender, age and sign, joined by a middle dot.
            if (mathList.getUser().getGender() == 1) {
                gender = "男";
            } else {
                gender = "女";
            }
            starTv.setText(gender + "·" + mathList.getUser().getAge() + "·" + mathList.getUser().getAstroName());
            descTv.setText("你们都" + mathList.getDesc());
        }

        // An empty card list shows the empty placeholder instead of the list.
        if (cardsList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (Configs.isHoliday) {
            topIcon.setVisibility(View.VISIBLE);
            topIcon.setImageResource(HolidayUtils.getMainIcon(currentPeople));
        } else {
            topIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateView, so events stop when the fragment is destroyed
        // rather than when its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the adapter can update its views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceProgressEvent voiceProgressEvent) {
        mAdapter.update(voiceProgressEvent);
        LogUtils.d(TAG, "VoiceProgressEvent event" + voiceProgressEvent.getCurrent() + "  " + voiceProgressEvent.getAll());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (CoverFlowAdapter.sWidthPadding != 0 && CoverFlowAdapter.sHeightPadding != 0)
            view.setPadding(CoverFlowAdapter.sWidthPadding, CoverFlowAdapter.sHeightPadding, CoverFlowAdapter.sWidthPadding, CoverFlowAdapter.sHeightPadding);
    }

    /**
     * Refills the shared card list with the match's cards and reruns initView so the whole card
     * shows the new match. The views must already be bound, because initView uses them.
     */
    public void setData(int currentPeople, MatchEntity.ListBean mathList) {
        this.currentPeople = currentPeople;
        cardsList.clear();
        cardsList.addAll(mathList.getCards());
        this.mathList = mathList;
        initView();
        LogUtils.d(TAG, "MapCardDetailFragment MapCardDetailFragment2");
    }

    /**
     * Passes playback state changes to the adapter on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoicePlayEvent voicePlayEvent) {
        mAdapter.updatePlay(voicePlayEvent);
    }

    /**
     * Subscribed but has an empty body, so keyboard events are received and ignored.
     */
    @Subscribe
    public void onEvent(KeyBoardEvent keyBoardEvent) {
    }
}
