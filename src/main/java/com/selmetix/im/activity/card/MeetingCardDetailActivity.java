/*
 * Shows the detail page of a meeting card and adapts it to whether the viewer owns the card. On
 * creation it reads the owner's id and counts from the launching intent and asks the presenter for
 * both the card detail and the accident data of that user. The presenter answers through
 * getCardDetail and getAccident, which fill the header and card views. getAccident also stores the
 * end time that each EventBus TimeEvent uses to redraw the countdown. The owner gets cancel and
 * modify buttons; others get a chat button, which opens a LeanCloud conversation through createIm
 * and openIm, and a link to MapCardDetailActivity.
 */
package com.selmetix.im.activity.card;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.event.EventUtils;
import cn.belrovio.model.MapCardDetailEntity;
import cn.belrovio.model.MeetCountEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.ClickUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.event.TimeEvent;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.contract.IMapMeetingPresenter;
import com.selmetix.im.presenter.implement.MapMeetingPresenter;
import com.selmetix.im.presenter.view.MapCardDetailView;
import com.selmetix.im.presenter.view.MapMeetingView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名 MeetingCardDetailActivity
 * 闪现卡 详情页
 */
public class MeetingCardDetailActivity extends BaseActivity implements MapCardDetailView, MapMeetingView {

    public static final String TAG = MeetingCardDetailActivity.class.getSimpleName();
    /**
     * Any result for this request code reloads the accident data, whatever its result code, so
     * even a backed-out edit refreshes.
     */
    public static final int REQUEST_CARD_EDIT_REFRESH = 1777;  //卡片编辑修改刷新回调
    @BindView(R.id.photoView)
    public RoundedImageView photoView;
    @BindView(R.id.show_name)
    public TextView showName;
    @BindView(R.id.detail_layout)
    public LinearLayout detailLayout;
    @BindView(R.id.show_times)
    public TextView showTimes;     //倒计时时间
    @BindView(R.id.show_count)
    public TextView showCount;     //共有多少人遇到
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.location_tv)
    public TextView locationTv;
    @BindView(R.id.location_info_tv)
    public TextView locationInfoTv;
    @BindView(R.id.clues_tv)
    public TextView cluesTv;
    @BindView(R.id.chat_btn)
    public Button chatBtn;            //私聊
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;
    @BindView(R.id.view_count)
    public TextView viewCount;
    @BindView(R.id.right_arrow)
    public ImageView rightArrow;
    @BindView(R.id.card_layout)
    public LinearLayout cardLayout;
    @BindView(R.id.cancel_btn)
    public Button cancelBtn;
    @BindView(R.id.modify_btn)
    public Button modifyBtn;
    public Context mContext;
    /**
     * Read from the "MeetCount" extra, defaulting to 0.
     */
    public int meetCount;     //遇到的人数
    /**
     * Taken from the "UserId" extra. Compared with the current user's id to choose owner or
     * visitor mode, and used as the other member when a chat is created.
     */
    public String userId;     //发布卡片的用户ID
    public String avatarUrl;
    public IMapMeetingPresenter presenter;
    public MapCardDetailEntity cardDetailEntity;
    public MapCardDetailEntity.ListBean.ExtraInfoBean extraInfoBean;
    /**
     * Set only by getAccident and read by onEvent; until a card arrives it stays null, so timer
     * ticks change nothing.
     */
    public AccidentEntity.CardBean.ExtraInfoBean extraBean;
    /**
     * Set in getAccident and sent to presenter.invalidCard when the user confirms cancelling.
     */
    public String cardId; //卡片ID
    /**
     * Read from the "MapCardStatus" extra, defaulting to -1.
     */
    public int MapCardStatus = -1; //卡片的状态
    public UserInfo userInfo;
    /**
     * Kept whole so modifyCard can hand it to the edit screen.
     */
    public AccidentEntity accidentEntity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_card_detail_layout);
        EventBus.getDefault().register(this);
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout. initData writes to those views and calls the presenter, so it runs after both
        // are ready.
        ButterKnife.bind(this);
        mContext = this;
        presenter = new MapMeetingPresenter(this, mContext);
        initBackBtn();
        initTitle();
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Stops the presenter's outstanding work before the activity goes away.
            presenter.cancelDisposable();
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        // The clock is read twice, so the remaining time can reach zero between the check and the
        // subtraction; the else branch covers that case.
        if (extraBean != null && extraBean.getEndTime() > System.currentTimeMillis()) {
            long timeLong = extraBean.getEndTime() - System.currentTimeMillis();
            if (timeLong > 0) {
                // Hours come from formatTimes, and minutes and seconds from the second and third
                // colon-separated fields of formatDuring, so that result needs at least three
                // fields.
                String timeStrH = CommonUtil.formatTimes(timeLong);
                String timeStr = CommonUtil.formatDuring(timeLong);
                String[] timeStrArray = timeStr.split(":");
                showTimes.setText(timeStrH + ":" + timeStrArray[1] + ":" + timeStrArray[2]);
            } else {
                showTimes.setText("00:00:00");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CARD_EDIT_REFRESH) {
            presenter.getAccident(userId);
        }
    }

    private void initView() {
    }

    private void initData() {
        // The current user is loaded first because the owner check below compares against its id.
        userInfo = UserShared.getUserInfo(mContext);
        if (null != getIntent()) {
            meetCount = getIntent().getIntExtra("MeetCount", 0);
            userId = getIntent().getStringExtra("UserId");
            avatarUrl = getIntent().getStringExtra("AvatarUrl");
            MapCardStatus = getIntent().getIntExtra("MapCardStatus", -1);
            // Concatenating with an empty string passes text; setText with a bare int would be
            // read as a string resource id.
            showCount.setText(meetCount + "");
            presenter.getCardDetail(userId);
            // Owner mode hides the arrow and chat button and shows the cancel/modify layout;
            // visitor mode does the reverse.
            if (userId.equals(userInfo.get_id())) {
                rightArrow.setVisibility(View.INVISIBLE);
                cardLayout.setVisibility(View.VISIBLE);
                chatBtn.setVisibility(View.GONE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                chatBtn.setVisibility(View.VISIBLE);
            }
            // Both requests go out together, and either callback may arrive first.
            presenter.getAccident(userId);
        }
    }

    @OnClick({R.id.detail_layout, R.id.chat_btn, R.id.cancel_btn, R.id.modify_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_layout:
                // Only visitors can open the map card detail page; for the owner, a tap does
                // nothing.
                if (!userId.equals(userInfo.get_id())) {
                    openDetail();
                }
                break;
            case R.id.chat_btn:
                // createIm runs only when ClickUtil.isFastClick returns true.
                if (ClickUtil.isFastClick()) {
                    createIm();
                }
                break;
            case R.id.cancel_btn:
                cancelCard();
                break;
            case R.id.modify_btn:
                modifyCard();
                break;
        }
    }

    private void modifyCard() {
        Intent intent = new Intent();
        intent.setClass(mContext, PersonCardSubmitActivity.class);
        // The edit screen's result comes back through REQUEST_CARD_EDIT_REFRESH and triggers a
        // reload.
        intent.putExtra("AccidentEntity", accidentEntity);
        startActivityForResult(intent, REQUEST_CARD_EDIT_REFRESH);
    }

    private void cancelCard() {
        CommonDialog commonDialog = new CommonDialog(mContext, "是否取消闪现卡", "确定", "取消");
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                // On success the presenter calls the invalidCard view method, which broadcasts a
                // refresh and closes this page.
                presenter.invalidCard(cardId);
            }

            @Override
            public void selectCancel() {

            }
        });
        commonDialog.show();
    }

    private void openDetail() {
        Intent intent = new Intent();
        intent.setClass(mContext, MapCardDetailActivity.class);
        intent.putExtra("UserId", userId);
        intent.putExtra("AvatarUrl", avatarUrl);
        // The new page is always opened with status 2, whatever status this page was given.
        intent.putExtra("MapCardStatus", 2);
        mContext.startActivity(intent);
        // Finishes the existing MapCardDetailActivity instance and this page, so the newly started
        // one replaces both on the back stack.
        if (MapCardDetailActivity.detailActivity != null) {
            MapCardDetailActivity.detailActivity.finish();
        }
        finish();
    }

    @Override
    public void getCardDetail(MapCardDetailEntity mapCardDetailEntity) {
        cardDetailEntity = mapCardDetailEntity;
        // A null response leaves the views as they were.
        if (null == cardDetailEntity) {
            return;
        }
        initDataView();
    }

    private void initDataView() {
        GlideUtils.showGlideUrlImageSmall(mContext,
                cardDetailEntity.getUser().getAvatar(),
                R.mipmap.defult_image_small, photoView);
        // Builds "nickname，age，astro sign", joined with full-width commas.
        String name = cardDetailEntity.getUser().getNickname()
                + "，" + cardDetailEntity.getUser().getAge()
                + "，" + cardDetailEntity.getUser().getAstroName();
        showName.setText(name);

        // Only the first list entry is used. With an empty list, location and clues come only from
        // getAccident, and whichever callback runs last sets those two fields.
        if (cardDetailEntity.getList().size() > 0) {
            extraInfoBean = cardDetailEntity.getList().get(0).getExtraInfo();
            if (extraInfoBean == null) {
                return;
            }
            LogUtils.d(TAG, "MeetingCardDetailActivity extraInfoBean" + extraInfoBean);
            long timeLong = extraInfoBean.getEndTime()-System.currentTimeMillis();
            int timeStatus_Status = timeLong < 0 ? -1 : timeLong == 0 ? 0 : 1;
            locationTv.setText("地点：" + extraInfoBean.getLocation());
            // If information is a list, its toString such as "[a, b]" becomes "a, b" after the
            // brackets are removed.
            String information = extraInfoBean.getInformation().toString();
            information = information.replace("[", "").replace("]", "").toString();
            cluesTv.setText("线索：" + information);
        }
    }

    @Override
    public void getAccident(AccidentEntity accidentList) {
        // Stored before the null check, so modifyCard still has the entity when no card exists.
        accidentEntity = accidentList;
        // Without a card, nothing else changes and extraBean keeps its earlier value.
        if (accidentList.getCard() == null) {
            return;
        }
        extraBean = accidentList.getCard().getExtraInfo();
        cardId = accidentList.getCard().get_id();
        GlideUtils.showGlideUrlImageBig(mContext, accidentList.getCard().getMedia().getUrl(),
                R.mipmap.defult_image_small, imageView);
        viewCount.setText(" " + accidentList.getCard().getViews() + " ");
        if (accidentList.getCard().getExtraInfo() == null) {
            return;
        }
        AccidentEntity.CardBean.ExtraInfoBean card = accidentList.getCard().getExtraInfo();
        long timeLong = card.getEndTime() - System.currentTimeMillis();
        // An expired card is clamped to zero so the initial countdown does not go negative;
        // onEvent then stops updating because the end time is past.
        if (timeLong < 0) {
            timeLong = 0;
        }
        String locationDesc = card.getLocationDesc();
        // The location note row is shown only for non-empty text and removed from the layout
        // otherwise.
        if (locationDesc != null && !TextUtils.isEmpty(locationDesc)) {
            locationInfoTv.setText("地点说明：" + locationDesc);
            locationInfoTv.setVisibility(View.VISIBLE);
        } else {
            locationInfoTv.setVisibility(View.GONE);
        }
        // Sets the first countdown value; later values come from onEvent on each TimeEvent.
        showTimes.setText(CommonUtil.formatDuring(timeLong)+"");
        // Both times are shown as 24-hour clock times in the device's default time zone. For
        // example, a start at 9:05 and an end at 21:30 show as "09:05:00-21:30:00".
        timeTv.setText("时间：" + getTimeFromMills(card.getStartTime()) + "-" + getTimeFromMills(card.getEndTime()));
        locationTv.setText("地点：" + card.getLocation());
        String information = card.getInformation().toString();
        information = information.replace("[", "").replace("]", "").toString();
        cluesTv.setText("线索：" + information);
    }

    @Override
    public void invalidCard() {
        // Other screens are told to refresh before this page closes.
        EventUtils.refreshAccidentEvent();
        finish();
    }

    @Override
    public void getActionRecord(MeetCountEntity mapCardDetailEntity) {

    }

    @Override
    public void changeStatus(int status) {

    }

    private String getTimeFromMills(long mills) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(mills));
    }

    /**
     * 创建IM对话
     */
    private void createIm() {
        // openIm reads the other user's profile from cardDetailEntity, so no chat is attempted
        // before the card detail has loaded.
        if (null == cardDetailEntity) {
            return;
        }
        // The only listed member is the card owner. The conversation name is the current user's id
        // and the owner's id joined by " & ".
        LCChatKit.getInstance().getClient()
                .createConversation(Arrays.asList(new String[]{
                                userId}),
                        userInfo.get_id() + " & " + userId, null,
                        new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation avimConversation,
                                             AVIMException e) {
                                // On an error or a missing conversation the failure is only
                                // logged, and no chat screen opens.
                                if (e != null || avimConversation == null) {
                                    Log.i(LCIMConstants.LCIM_LOG_TAG, String.valueOf(e));
                                    return;
                                }
                                openIm(avimConversation);
                            }
                        });
    }

    /**
     * @param avimConversation 会话信息
     */
    private void openIm(AVIMConversation avimConversation) {
        try {
            Intent intent = new Intent();
            // Limits intent resolution to this app's own package, so the conversation action
            // reaches this app's chat screen.
            intent.setPackage(getPackageName());
            MapCardDetailEntity.UserBean userBean = cardDetailEntity.getUser();
            // Hands the other user's avatar, id and nickname to ChatUtils.setReverse before the
            // chat screen starts.
            ChatUtils.setReverse(userBean.getAvatar(), userBean.get_id(), userBean.getNickname());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(LCIMConstants.CONVERSATION_ID, avimConversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, userBean.get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, userInfo.get_id());
            intent.putExtra(LCIMConstants.REVERSE_NAME, userBean.getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, userBean.getAvatar());
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, exception.toString());
        }
    }

}
