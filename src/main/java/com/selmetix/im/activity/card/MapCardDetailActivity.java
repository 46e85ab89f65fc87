/*
 * Shows one person's cards in a horizontal, snapping RecyclerView gallery, with up to three topic
 * tabs below it and a chat button whose label and action depend on how the screen was opened, the
 * viewer's gender and MapLocationlFragment.validTime. Cards come from one of two places. The first
 * is JSON lists in the launching Intent, which formatPersonList and formatCoupleList convert into
 * MapCardDetailEntity.ListBean. The second is presenter.getCardDetail, whose result comes back
 * through getCardDetail. cardList is the single list shared with GalleryDetailAdapter. targetPos,
 * set when a fling snaps, picks the card that report and block act on. The chat button leads to a
 * chat-kit conversation, the card submit screen, or an encounter lookup that hands over to
 * MeetingCardDetailActivity. EventBus voice events are forwarded to the adapter between onCreate
 * and onDestroy.
 */
package com.selmetix.im.activity.card;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.event.EventUtils;
import cn.belrovio.listener.ShareListener;
import cn.belrovio.model.MapCardDetailEntity;
import cn.belrovio.model.MeetCountEntity;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCoupleEntity;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.ClickUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.event.VoicePlayEvent;
import cn.leancloud.chatkit.utils.event.VoiceProgressEvent;
import cn.leancloud.chatkit.widgets.CommonDialog;
import cn.leancloud.chatkit.widgets.OnCommonDialogListener;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.selmetix.im.R;
import com.selmetix.im.activity.PhotoActivity;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.utils.ShareActionUtils;
import com.selmetix.im.fragment.map.MapLocationlFragment;
import com.selmetix.im.presenter.contract.IMapCardDetailPresenter;
import com.selmetix.im.presenter.implement.MapCardDetailPresenter;
import com.selmetix.im.presenter.view.MapCardDetailView;
import com.selmetix.im.widget.ShowMoreMenuPopwindow;
import com.selmetix.im.widget.viewpager.GalleryDetailAdapter;
import com.selmetix.im.widget.viewpager.GalleryItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapCardDetailActivity extends BaseActivity implements MapCardDetailView, ViewPager.OnPageChangeListener, OnMenuSelectListener, UMShareListener, ShareListener {

    /**
     * Lower and upper bounds of the scale applied in onScrolled: an item with equal gaps to both
     * screen edges gets 1.1, and one touching or crossing an edge gets 1.0.
     */
    public static final float MAX_SCALE = 1.1f;        //这个值记得根据需要修改
    public static final float MIN_SCALE = 1.0f;        //这个值记得根据需要修改
    public static final String TAG = MapCardDetailActivity.class.getSimpleName();
    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only while it still
     * points at this instance, so destroying an older instance does not wipe a newer one's
     * reference.
     */
    public static MapCardDetailActivity detailActivity;
    /**
     * Request code used when openChat starts PersonCardSubmitActivity; onActivityResult matches on
     * it to refresh the chat button after a successful submit.
     */
    public static final int REQUEST_SUBMIT_CARD = 1313;
    @BindView(R.id.version_iv)
    public ImageView versionIv;
    @BindView(R.id.bottom_layout)
    public View bottomLayout;
    /**
     * Chooses which of the three select_people images marks the highlighted tab in setTextView.
     * This class only reads it, so it stays 0 unless it is changed from outside.
     */
    public int currentPeople = 0;//取值0 1 2表示第几个节点
    /**
     * Derived in initView as 1% of the screen width, truncated: on a 1080px screen, (int) (1080 *
     * 0.01f) gives 10, and mMaxWidth becomes 1080 - 2 * 10 = 1060.
     */
    public int mMaxWidth;
    public int mMinWidth;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    /**
     * Screen width in pixels, read once in initView. onScrolled uses it to measure each item's gap
     * to the right edge of the screen.
     */
    public int mScreenWidth;
    public GalleryDetailAdapter mAdapter;
    /**
     * The same list object is handed to GalleryDetailAdapter in initView. Code that changes it
     * must change it in place and then notify the adapter. Report and block index into it with
     * targetPos.
     */
    public ArrayList<MapCardDetailEntity.ListBean> cardList = new ArrayList<>();
    @BindView(R.id.top_layout)
    public View topLayout;
    /**
     * Created in initData; its results come back through the MapCardDetailView callbacks
     * getCardDetail, changeStatus and getActionRecord.
     */
    public IMapCardDetailPresenter presenter;
    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;
    /**
     * Read from the Intent only on the fetch path of initData. It is sent to
     * presenter.getCardDetail and forwarded again by getActionRecord.
     */
    public String userId;
    public Context mContext;
    public UserInfo userInfo;
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;
    /**
     * Set only by getCardDetail. It stays null on the two JSON paths, so openChat returns early
     * there and initIm, initUserInfo and initTitle must not run before a fetch result arrives.
     */
    public MapCardDetailEntity cardDetailEntity;
    @BindView(R.id.desc_tv)
    public TextView descTv;
    @BindView(R.id.other_image)
    public RoundedImageView otherImage;
    @BindView(R.id.mine_image)
    public RoundedImageView mineImage;
    @BindView(R.id.back_btn)
    public Button backIv;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.chat_btn)
    public LinearLayout chatBtn;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.chat_tv)
    public TextView chatTv;
    public String avatarUrl;
    /**
     * Read from the Intent only on the fetch path, so the JSON paths keep 0. initTextView also
     * handles -1, which offers a direct chat, and 2, which hides the chat button. getActionRecord
     * passes 1 to the next screen.
     */
    public int MapCardStatus = 0;//0表示从地图进入
    /**
     * This is the index of the card under the last fling. It starts at 0 and is also used for
     * report and block.
     */
    public int targetPos;
    /**
     * Read from the Intent extra "Postion" (the key must match the sender exactly) and passed to
     * EventUtils.refreshMapEvent before moving to the meeting screen.
     */
    public int position = 0;
    /**
     * Read from the extra "CardId" and sent with the other user's id to presenter.getActionRecord.
     */
    public String cardId;

    /**
     * Created at the end of onCreate; selectTip, share() and onConfigurationChanged use it.
     */
    public ShareActionUtils shareUtils;
    @BindView(R.id.map_three_bg)
    public ImageView mapThreeBg;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_card_detail_layout);
        EventBus.getDefault().register(this);
        mContext = this;
        detailActivity = this;
        initBackBtn();
        // initRightBtn must run before initData: the JSON paths hide rightBtn inside
        // formatPersonList or formatCoupleList, and running initRightBtn afterwards would make it
        // visible again.
        initRightBtn();
        // initData runs before initView. On the JSON paths cardList is already filled when
        // initView builds the adapter around it and calls notifyDataSetChanged.
        initData();

        initView();

        shareUtils = new ShareActionUtils(this, this);//分享工具类
        shareUtils.setShareListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (detailActivity == this)
            detailActivity = null;
        // The presenter is created in initData, so it exists after a normal onCreate; the check
        // covers a destroy that happens before that point.
        if (presenter != null)
            presenter.cancelDisposable();
        UMShareAPI.get(this).release();
    }

    /**
     * Picks one of three sources, in this order: the person-card JSON, then the couple-card JSON,
     * then a network fetch by UserId. Only the fetch branch reads UserId, MapCardStatus, Postion
     * and CardId, so the JSON branches keep MapCardStatus at 0 and leave cardDetailEntity null.
     */
    private void initData() {
        userInfo = UserShared.getUserInfo(mContext);
        presenter = new MapCardDetailPresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            String meetingCardPersonEntity = intent.getStringExtra("AVIMCardPersonMessage");
            String meetingCardCoupleEntity = intent.getStringExtra("AVIMCardCouplePersonMessage");
            // AvatarUrl is read on every branch, before initView passes it to the adapter.
            avatarUrl = intent.getStringExtra("AvatarUrl");
            LogUtils.d(TAG, "avatarUrl avatarUrl avatarUrl " + avatarUrl);
            if (meetingCardPersonEntity != null) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // PersonCardEntity.ListBean items rather than untyped maps.
                List<PersonCardEntity.ListBean> list = EntityUtils.gson.fromJson(meetingCardPersonEntity, new TypeToken<List<PersonCardEntity.ListBean>>() {
                }.getType());
                formatPersonList(list);
                mRecyclerView.smoothScrollToPosition(0);
                LogUtils.d(TAG, "formatPersonList 1");
            } else if (meetingCardCoupleEntity != null) {
                List<PersonCoupleEntity.ListBean> list = EntityUtils.gson.fromJson(meetingCardCoupleEntity, new TypeToken<List<PersonCoupleEntity.ListBean>>() {
                }.getType());
                formatCoupleList(list);
                mRecyclerView.smoothScrollToPosition(0);
                LogUtils.d(TAG, "formatPersonList 2");
            } else {
                // Same Intent as above; this branch leaves the list empty and waits for the
                // presenter to call getCardDetail.
                userId = getIntent().getStringExtra("UserId");
                avatarUrl = getIntent().getStringExtra("AvatarUrl");
                MapCardStatus = getIntent().getIntExtra("MapCardStatus", 0);
                position = getIntent().getIntExtra("Postion", 0);
                cardId = getIntent().getStringExtra("CardId");
                presenter.getCardDetail(userId);
                LogUtils.d(TAG, "formatPersonList 3  ");
            }
            LogUtils.d(TAG, "MapCardStatus MapCardStatus" + MapCardStatus + " gender ");
        }
    }

    /**
     * 处理填写的信息
     *
     * @param list
     */
    private void formatPersonList(List<PersonCardEntity.ListBean> list) {
        for (PersonCardEntity.ListBean bean : list) {
            MapCardDetailEntity.ListBean listBean = new MapCardDetailEntity.ListBean();
            listBean.set__v(bean.get__v());
            listBean.setCardType(bean.getCardType());
            listBean.set_id(bean.get_id());
            listBean.setCreatedAt(bean.getCreatedAt());
            listBean.setMedia(new MapCardDetailEntity.ListBean.MediaBean(bean.getMedia().getDuration(), bean.getMedia().getUrl()));
            listBean.setTopic(new MapCardDetailEntity.ListBean.TopicBean(bean.getTopic().get_id(), bean.getTopic().getName()));
            listBean.setRemark(bean.getRemark());
            listBean.setStatus(bean.getStatus());
            listBean.setMediaType(bean.getMediaType());
            listBean.setViews(bean.getViews());
            if (bean.getExtraInfo() != null) {
                MapCardDetailEntity.ListBean.ExtraInfoBean extraInfoBean = new MapCardDetailEntity.ListBean.ExtraInfoBean();
                extraInfoBean.setSubject(bean.getExtraInfo().getSubject());
                extraInfoBean.setEndTime(bean.getExtraInfo().getEndTime());
                if (bean.getExtraInfo().getGeo() != null) {
                    MapCardDetailEntity.ListBean.GeoBean geoBean = new MapCardDetailEntity.ListBean.GeoBean();
                    geoBean.setLat(bean.getExtraInfo().getGeo().getLat());
                    geoBean.setLon(bean.getExtraInfo().getGeo().getLon());
                    extraInfoBean.setGeo(geoBean);
                }
                extraInfoBean.setInformation(bean.getExtraInfo().getInformation());
                extraInfoBean.setLocation(bean.getExtraInfo().getLocation());
                extraInfoBean.setName(bean.getExtraInfo().getName());
                if (bean.getExtraInfo().getQuestions() != null && bean.getExtraInfo().getQuestions().size() > 0) {
                    List<MapCardDetailEntity.ListBean.QuestionsBean> questionsList = new ArrayList<>();
                    for (PersonCardEntity.ListBean.ExtraInfoBean.QuestionsBean board : bean.getExtraInfo().getQuestions()) {
                        questionsList.add(new MapCardDetailEntity.ListBean.QuestionsBean(board.getQ(), board.getA()));
                    }
                    extraInfoBean.setQuestions(questionsList);
                }
                extraInfoBean.setSchool(bean.getExtraInfo().getSchool());
                extraInfoBean.setStartTime(bean.getExtraInfo().getStartTime());
                listBean.setExtraInfo(extraInfoBean);
            }
            cardList.add(listBean);
        }
        // This path has no more-operations menu and no bottom info bar; the title comes from the
        // static LCIMConversationFragment.reverseName because these cards carry no user object.
        rightBtn.setVisibility(View.INVISIBLE);
        // The wrapper entity has only a list and no user. In initTextView's MapCardStatus 0
        // branch, getUser() is null, so the label falls to the second chat text.
        MapCardDetailEntity entity = new MapCardDetailEntity();
        entity.setList(cardList);
        initTextView(0, entity);
        View bottomLayout = findViewById(R.id.bottom_layout_info);
        bottomLayout.setVisibility(View.INVISIBLE);
        TextView titleView = findViewById(R.id.title_tv);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(LCIMConversationFragment.reverseName);

    }

    /**
     * 处理填写的信息s
     *
     * @param list
     */
    private void formatCoupleList(List<PersonCoupleEntity.ListBean> list) {
        for (PersonCoupleEntity.ListBean bean : list) {
            MapCardDetailEntity.ListBean listBean = new MapCardDetailEntity.ListBean();
            listBean.set__v(bean.get__v());
            listBean.setCardType(bean.getCardType());
            listBean.set_id(bean.get_id());
            listBean.setCreatedAt(bean.getCreatedAt());
            listBean.setMedia(new MapCardDetailEntity.ListBean.MediaBean(bean.getMedia().getDuration(), bean.getMedia().getUrl()));
            listBean.setTopic(new MapCardDetailEntity.ListBean.TopicBean(bean.getTopic().get_id(), bean.getTopic().getName()));
            listBean.setRemark(bean.getRemark());
            listBean.setStatus(bean.getStatus());
            listBean.setMediaType(bean.getMediaType());
            listBean.setViews(bean.getViews());
            if (bean.getExtraInfo() != null) {
                MapCardDetailEntity.ListBean.ExtraInfoBean extraInfoBean = new MapCardDetailEntity.ListBean.ExtraInfoBean();
                extraInfoBean.setSubject(bean.getExtraInfo().getSubject());
                extraInfoBean.setEndTime(bean.getExtraInfo().getEndTime());
                if (bean.getExtraInfo().getGeo() != null) {
                    MapCardDetailEntity.ListBean.GeoBean geoBean = new MapCardDetailEntity.ListBean.GeoBean();
                    geoBean.setLat(bean.getExtraInfo().getGeo().getLat());
                    geoBean.setLon(bean.getExtraInfo().getGeo().getLon());
                    extraInfoBean.setGeo(geoBean);
                }
                extraInfoBean.setInformation(bean.getExtraInfo().getInformation());
                extraInfoBean.setLocation(bean.getExtraInfo().getLocation());
                extraInfoBean.setName(bean.getExtraInfo().getName());
                if (bean.getExtraInfo().getQuestions() != null && bean.getExtraInfo().getQuestions().size() > 0) {
                    List<MapCardDetailEntity.ListBean.QuestionsBean> questionsBeanList = new ArrayList<>();
                    for (PersonCoupleEntity.ListBean.QuestionsBean detailEntity : bean.getExtraInfo().getQuestions()) {
                        questionsBeanList.add(new MapCardDetailEntity.ListBean.QuestionsBean(detailEntity.getQ(), detailEntity.getA()));
                    }
                    extraInfoBean.setQuestions(questionsBeanList);
                }
                extraInfoBean.setSchool(bean.getExtraInfo().getSchool());
                extraInfoBean.setStartTime(bean.getExtraInfo().getStartTime());
                listBean.setExtraInfo(extraInfoBean);
            }
            cardList.add(listBean);
        }
        rightBtn.setVisibility(View.INVISIBLE);
        MapCardDetailEntity entity = new MapCardDetailEntity();
        entity.setList(cardList);
        initTextView(0, entity);
        View bottomLayout = findViewById(R.id.bottom_layout_info);
        bottomLayout.setVisibility(View.INVISIBLE);
        TextView titleView = findViewById(R.id.title_tv);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(LCIMConversationFragment.reverseName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceProgressEvent event) {
        // Progress is applied at the event's position, the voice card that is playing. mAdapter
        // must already be set, which initView does during onCreate.
        mAdapter.update(event.getPosition(), event);
        LogUtils.d(TAG, "VoiceProgressEvent event" + event.getCurrent() + "  " + event.getAll());
    }

    /**
     * First sets the chat button and version image from MapCardStatus, the viewer's gender and
     * MapLocationlFragment.validTime. It then lays out one to three topic tabs for the entity's
     * cards and highlights the first one. The pos argument does not affect the result, because it
     * always ends with setTextView(0).
     */
    private void initTextView(int pos, final MapCardDetailEntity entity) {
        LogUtils.d(TAG, "initTextView MapLocationlFragment" + MapCardStatus);
        if (MapCardStatus == 0) {//  地图中有效时间时男方可以聊天，无效时间时男方映射到发布卡片，女方映射到 去偶遇
            chatBtn.setVisibility(View.VISIBLE);
            LogUtils.d(TAG, "initTextView MapLocationlFragment validTime" + MapLocationlFragment.validTime);
            // With validTime above 0, a gender 1 viewer gets a chat label and a gender 2 viewer
            // gets the version image with the chat button hidden. Otherwise the label becomes the
            // card-submit text (gender 1) or the encounter text (gender 2). Those labels lack the
            // chat word, so onViewClicked routes them to openChat.
            if (MapLocationlFragment.validTime > 0) {
                if (userInfo.getGender() == 1) {
                    versionIv.setVisibility(View.GONE);
                    chatBtn.setVisibility(View.VISIBLE);
                    chatTv.setVisibility(View.VISIBLE);
                    // Worked case: if the card owner's gender is 1, the first label is used;
                    // gender 2, a null user (the JSON paths) or any other value gives the second.
                    chatTv.setText(entity.getUser() != null && entity.getUser().getGender() == 1 ? "和他聊天" : "和她聊天");
                } else if (userInfo.getGender() == 2) {
                    versionIv.setVisibility(View.VISIBLE);
                    chatBtn.setVisibility(View.GONE);
                }
            } else {
                if (userInfo.getGender() == 1) {
                    versionIv.setVisibility(View.GONE);
                    chatTv.setText("发布闪现卡");
                } else if (userInfo.getGender() == 2) {
                    versionIv.setVisibility(View.VISIBLE);
                    chatTv.setText("去偶遇");
                }
            }
        } else if (MapCardStatus == -1) {//开启和对方的聊天
            chatBtn.setVisibility(View.VISIBLE);
            versionIv.setVisibility(View.GONE);
            chatTv.setVisibility(View.VISIBLE);
            chatTv.setText(entity.getUser().getGender() == 1 ? "和他聊天" : "和她聊天");
        } else if (MapCardStatus == 2) {//只看卡片详情
            chatBtn.setVisibility(View.GONE);
        }
        LogUtils.d(TAG, "CardViewPagerAdapter initTextView " + entity.getList().size());
        // Re-finds the background view, replacing the bound field before its image is chosen by
        // card count.
        mapThreeBg = findViewById(R.id.map_three_bg);
        ImageView buttonOne = findViewById(R.id.button_one);
        ImageView buttonTwo = findViewById(R.id.button_two);
        ImageView buttonThree = findViewById(R.id.button_three);
        TextView buttonTv1 = findViewById(R.id.tv_one);
        TextView buttonTv2 = findViewById(R.id.tv_two);
        TextView buttonTv3 = findViewById(R.id.tv_three);
        Space spaceOne1 = findViewById(R.id.button_left_half_weight);
        Space spaceOne2 = findViewById(R.id.button_left_one_weight);
        Space spaceOne3 = findViewById(R.id.button_right_half_weight);
        Space spaceOne4 = findViewById(R.id.button_right_one_weight);
        Space spaceTwo1 = findViewById(R.id.tv_left_half_weight);
        Space spaceTwo2 = findViewById(R.id.tv_left_one_weight);
        Space spaceTwo3 = findViewById(R.id.tv_right_half_weight);
        Space spaceTwo4 = findViewById(R.id.tv_right_one_weight);
        // Every spacer is collapsed first, then the count branch turns one pair INVISIBLE.
        // INVISIBLE spacers keep their space and GONE ones collapse, so the chosen pair shifts
        // where the visible buttons sit: the one-weight pair for one card, the half-weight pair
        // for two, and none for three.
        spaceOne1.setVisibility(View.GONE);
        spaceOne2.setVisibility(View.GONE);
        spaceOne3.setVisibility(View.GONE);
        spaceOne4.setVisibility(View.GONE);
        spaceTwo1.setVisibility(View.GONE);
        spaceOne1.setVisibility(View.GONE);
        spaceTwo2.setVisibility(View.GONE);
        spaceTwo3.setVisibility(View.GONE);
        spaceTwo4.setVisibility(View.GONE);
        if (entity.getList().size() == 1) {
            mapThreeBg.setImageResource(R.mipmap.map_one_bg);
            buttonOne.setVisibility(View.VISIBLE);
            buttonTv1.setVisibility(View.VISIBLE);
            spaceOne2.setVisibility(View.INVISIBLE);
            spaceOne4.setVisibility(View.INVISIBLE);
            spaceTwo2.setVisibility(View.INVISIBLE);
            spaceTwo4.setVisibility(View.INVISIBLE);
            // A missing topic gives an empty label. A topic whose name is null shows the text
            // "null", because the + "" concatenation turns null into that string.
            if (entity.getList().get(0).getTopic() != null)
                buttonTv1.setText(entity.getList().get(0).getTopic().getName() + ""); //按钮文案
            else
                buttonTv1.setText("");
        } else if (entity.getList().size() == 2) {
            spaceOne1.setVisibility(View.INVISIBLE);
            spaceOne3.setVisibility(View.INVISIBLE);
            spaceTwo1.setVisibility(View.INVISIBLE);
            spaceTwo3.setVisibility(View.INVISIBLE);
            mapThreeBg.setImageResource(R.mipmap.map_two_bg);
            buttonOne.setVisibility(View.VISIBLE);
            buttonTv1.setVisibility(View.VISIBLE);
            buttonTwo.setVisibility(View.VISIBLE);
            buttonTv2.setVisibility(View.VISIBLE);
            if (entity.getList().get(0).getTopic() != null)
                buttonTv1.setText(entity.getList().get(0).getTopic().getName() + "");
            else
                buttonTv1.setText("");
            if (entity.getList().get(1).getTopic() != null)
                buttonTv2.setText(entity.getList().get(1).getTopic().getName() + "");
            else
                buttonTv2.setText("");

        } else if (entity.getList().size() == 3) {
            mapThreeBg.setImageResource(R.mipmap.map_three_bg);
            buttonOne.setVisibility(View.VISIBLE);
            buttonTv1.setVisibility(View.VISIBLE);
            buttonTwo.setVisibility(View.VISIBLE);
            buttonTv2.setVisibility(View.VISIBLE);
            buttonThree.setVisibility(View.VISIBLE);
            buttonTv3.setVisibility(View.VISIBLE);
            if (entity.getList().get(0).getTopic() != null)
                buttonTv1.setText(entity.getList().get(0).getTopic().getName() + ""); //按钮文案
            else
                buttonTv1.setText("");
            if (entity.getList().get(1).getTopic() != null)
                buttonTv2.setText(entity.getList().get(1).getTopic().getName() + "");
            else
                buttonTv2.setText("");
            if (entity.getList().get(2).getTopic() != null)
                buttonTv3.setText(entity.getList().get(2).getTopic().getName() + "");
            else
                buttonTv3.setText("");
        } else {
            // Zero cards, or more than three, hide the background and leave the tab buttons as
            // they were.
            mapThreeBg.setVisibility(View.INVISIBLE);
        }
        setTextView(0);
    }

    /**
     * 根据卡片数量切换空布局
     */
    private void initEmpty() {
        if (cardDetailEntity.getList().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化 我和对方的头像信息
     */
    private void initUserInfo() {
        UserInfo userInfo = UserShared.getUserInfo(mContext);
        GlideUtils.showGlideUrlImageSmall(mContext, userInfo.getAvatar(), R.mipmap.ic_launcher, mineImage);
        GlideUtils.showGlideUrlImageSmall(mContext, cardDetailEntity.getUser().getAvatar(), R.mipmap.ic_launcher, otherImage);
        LogUtils.d(TAG, "initUserInfo desc" + cardDetailEntity.getDesc());
        descTv.setText("我们都" + cardDetailEntity.getDesc());
        otherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, PhotoActivity.class);
                intent.putExtra("imageUrl", cardDetailEntity.getUser().getAvatar());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 初始化标题
     */
    @Override
    public void initTitle() {
        TextView titleView = findViewById(R.id.title_tv);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(cardDetailEntity.getUser().getNickname() + "," + cardDetailEntity.getUser().getAge() + "," + cardDetailEntity.getUser().getAstroName());
    }

    /**
     * 初始化右键
     */
    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("更多操作");
    }

    @Override
    public void initStatusBar(Context context) {
        LinearLayout statusBarLayout = findViewById(R.id.status_bar);
        FrameLayout.LayoutParams barParams = (FrameLayout.LayoutParams) statusBarLayout.getLayoutParams();
        barParams.setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
        statusBarLayout.setLayoutParams(barParams);
    }

    @Override
    public void initBackBtn() {
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fixes the gallery and the empty view at 400dp, derives the width bounds, and builds the
     * horizontal gallery. PagerSnapHelper makes a fling come to rest with one card aligned, and a
     * scroll listener scales each visible card by how centred it is.
     */
    private void initView() {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        int dp400 = CommonUtil.dip2px(mContext, 400);
        CommonUtil.setLinearLayoutParamsHeight(mRecyclerView, dp400);
        CommonUtil.setLinearLayoutParamsHeight(emptyLayout, dp400);
        mMinWidth = (int) ((mScreenWidth) * 0.01f);
        mMaxWidth = mScreenWidth - 2 * mMinWidth;

        LogUtils.d(TAG, " avatarUrl avatarUrl= " + avatarUrl);
        // The adapter receives cardList itself, so getCardDetail can refill that list and just
        // call notifyDataSetChanged.
        mAdapter = new GalleryDetailAdapter(this, cardList, avatarUrl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MapCardDetailActivity.this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new GalleryItemDecoration(this));
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // This is the only place targetPos changes, and it runs when a fling ends. Button
                // taps and onPageSelected move the highlight but leave targetPos alone. Report
                // and block act on cardList.get(targetPos), so they follow the
                // last fling, starting from 0. The library can return RecyclerView.NO_POSITION
                // here. setTextView then matches no branch and only resets the three label
                // colours.
                targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Log.d("PageSnap", "位置：" + targetPos);
                setTextView(targetPos);
                return targetPos;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("MICKY", "移动的距离：" + dx);
                // For each visible child, proportion is the smaller edge gap divided by the larger
                // one. Worked case on a 1080px screen: an item at left 100 with right 980 has gaps
                // 100 and 100, giving proportion 1 and scale 1.1. An item at left 40 with right
                // 880 has gaps 40 and 200, giving 0.2 and scale 1.02. Any item past an edge keeps
                // proportion 0 and scale 1.0.
                int childCount = recyclerView.getChildCount();
                Log.e("tag", "" + childCount);
                for (int i = 0; i < childCount; i++) {
                    // Each item's root view must be a LinearLayout, or this cast throws while
                    // scrolling.
                    LinearLayout child = (LinearLayout) recyclerView.getChildAt(i); // 遍历item
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int left = child.getLeft(); // 左边到屏幕左边的距离
                    int right = mScreenWidth - (child.getRight()); //右边到屏幕右边的距离
                    float proportion = 0;
                    if (left >= 0 && right >= 0) {
                        proportion = 1f * Math.min(left, right) / Math.max(left, right);
                    }
                    Log.d("Wumingtag", "percent = " + proportion + ";位置：" + i);

                    // Despite its name, this value is the scale factor, ranging from MIN_SCALE to
                    // MAX_SCALE.
                    float alpha = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (Math.abs(proportion));

                    child.setLayoutParams(layoutParams);
                    child.setScaleY(alpha);
                    child.setScaleX(alpha);
                }
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resets all three tab labels to blue, then marks the tab at currentPos: green label, plus the
     * select_people image chosen by currentPeople. The other two images are cleared to
     * transparent. Any position other than 0, 1 or 2, such as RecyclerView.NO_POSITION (-1),
     * matches no branch and only resets the colours.
     */
    private void setTextView(int currentPos) {
        ImageView buttonOne = findViewById(R.id.button_one);
        ImageView buttonTwo = findViewById(R.id.button_two);
        ImageView buttonThree = findViewById(R.id.button_three);
        TextView buttonTv1 = findViewById(R.id.tv_one);
        TextView buttonTv2 = findViewById(R.id.tv_two);
        TextView buttonTv3 = findViewById(R.id.tv_three);
        buttonTv1.setTextColor(getResources().getColor(R.color.color_blue_line));
        buttonTv2.setTextColor(getResources().getColor(R.color.color_blue_line));
        buttonTv3.setTextColor(getResources().getColor(R.color.color_blue_line));
        if (currentPos == 0) {
            if (currentPeople == 0) {
                buttonOne.setImageResource(R.mipmap.select_people_one);
            } else if (currentPeople == 1) {
                buttonOne.setImageResource(R.mipmap.select_people_two);
            } else if (currentPeople == 2) {
                buttonOne.setImageResource(R.mipmap.select_people_three);
            }
            buttonTv1.setTextColor(getResources().getColor(R.color.color_green_txt));
            buttonTwo.setImageResource(R.color.transparent);
            buttonThree.setImageResource(R.color.transparent);
        } else if (currentPos == 1) {
            if (currentPeople == 0) {
                buttonTwo.setImageResource(R.mipmap.select_people_one);
            } else if (currentPeople == 1) {
                buttonTwo.setImageResource(R.mipmap.select_people_two);
            } else if (currentPeople == 2) {
                buttonTwo.setImageResource(R.mipmap.select_people_three);
            }
            buttonOne.setImageResource(R.color.transparent);
            buttonTv2.setTextColor(getResources().getColor(R.color.color_green_txt));
            buttonThree.setImageResource(R.color.transparent);
        } else if (currentPos == 2) {
            if (currentPeople == 0) {
                buttonThree.setImageResource(R.mipmap.select_people_one);
            } else if (currentPeople == 1) {
                buttonThree.setImageResource(R.mipmap.select_people_two);
            } else if (currentPeople == 2) {
                buttonThree.setImageResource(R.mipmap.select_people_three);
            }
            buttonOne.setImageResource(R.color.transparent);
            buttonTwo.setImageResource(R.color.transparent);
            buttonTv3.setTextColor(getResources().getColor(R.color.color_green_txt));
        }
        // Each call replaces the three buttons' click listeners, including any set by the @OnClick
        // binding, since a View holds one OnClickListener. Either listener highlights the tab and
        // scrolls the gallery to that card.
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView(0);
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView(1);
                mRecyclerView.smoothScrollToPosition(1);
            }
        });
        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView(2);
                mRecyclerView.smoothScrollToPosition(2);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Releases the share helper whenever the activity receives a configuration change itself.
        shareUtils.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tab taps highlight and scroll as in setTextView; chat and more-operations taps are
     * dispatched below.
     */
    @OnClick({R.id.button_one, R.id.button_two, R.id.button_three, R.id.chat_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_one:
                setTextView(0);
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.button_two:
                setTextView(1);
                mRecyclerView.smoothScrollToPosition(1);
                break;
            case R.id.button_three:
                setTextView(2);
                mRecyclerView.smoothScrollToPosition(2);
                break;
            case R.id.chat_btn:
                // The chat action runs only when ClickUtil.isFastClick() returns true.
                if (ClickUtil.isFastClick()) {
                    String string = chatTv.getText().toString();
                    // Labels without the chat word go to openChat: the card-submit and encounter
                    // labels, or an empty label. Worked case: MapCardStatus 0, validTime 0 and
                    // viewer gender 2 set the encounter label, so the tap reaches openChat and
                    // then presenter.getActionRecord. Chat labels skip openChat's checks and go
                    // straight to initIm.
                    if (TextUtil.isEmpty(string) || !string.contains("聊天")) {
                        openChat();
                    } else
                        initIm();
                }
                break;
            case R.id.right_btn:
                showMenuPop();
                break;
        }
    }

    /**
     * 打开更多操作弹窗
     */
    private void showMenuPop() {
        LogUtils.d(TAG, "showMenuPop showMenuPop");
        ShowMoreMenuPopwindow menuPopwindow = new ShowMoreMenuPopwindow(mContext);
        menuPopwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        menuPopwindow.setLister(this);
    }

    /**
     * 执行点击操作
     *
     * @param select
     */
    @Override
    public void selectTip(int select) {
        LogUtils.d(TAG, "select clickId" + select);
        if (select == -1) {
            shareUtils.share();
        } else if (select == 0) {//屏蔽TA
            openDisapper();
        } else if (select == 1) {// 举报
            openReport();
        }
    }

    /**
     * 进入举报页面
     */
    private void openReport() {
        if (targetPos < 0 || targetPos >= cardList.size())
            return;
        Intent intent = new Intent("ReportAction");
        intent.addCategory("ReportState");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("reverseId", cardList.get(targetPos).get_id());
        startActivity(intent);
    }

    /**
     * 屏蔽确认弹窗
     */
    private void openDisapper() {
        CommonDialog commonDialog = new CommonDialog(mContext, "确定屏蔽TA",
                "确定", "取消");
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure(String msg) {
                if (targetPos >= 0 && targetPos < cardList.size())
                    presenter.changeStatus(cardList.get(targetPos).get_id(), 0);
            }

            @Override
            public void selectCancel() {

            }
        });
        commonDialog.show();
    }


    @Override
    public void share(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        Bitmap bit = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        UMImage image = new UMImage(mContext, bit);

        new ShareAction(this).withMedia(image)
                .setPlatform(share_media)
                .setCallback(this).share();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.d(TAG, "onExtra onExtraPageSelected" + position);
        setTextView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        if (requestCode == REQUEST_SUBMIT_CARD) {
            if (resultCode == RESULT_OK) {//如果提交成功
                if (userInfo.getGender() == 1) {
                    versionIv.setVisibility(View.GONE);
                    chatBtn.setVisibility(View.VISIBLE);
                    chatTv.setVisibility(View.VISIBLE);
                    chatTv.setText(cardDetailEntity != null && cardDetailEntity.getUser() != null && cardDetailEntity.getUser().getGender() == 1 ? "和他聊天" : "和她聊天");
                } else if (userInfo.getGender() == 2) {
                    versionIv.setVisibility(View.VISIBLE);
                    chatBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns early when no entity or user has been fetched, so on the JSON paths this button does
     * nothing. With MapCardStatus 0, a gender 1 viewer goes to the card submit screen and a gender
     * 2 viewer goes to the encounter lookup. Any other status opens a chat.
     */
    private void openChat() {
        LogUtils.d(TAG, "cardDetailEntity getGender " + MapCardStatus + " openChat " + cardDetailEntity);
        if (cardDetailEntity == null)
            return;
        if (cardDetailEntity.getUser() == null) {
            LogUtils.d(TAG, "cardDetailEntity getGender" + cardDetailEntity.getUser());
            return;
        }
        if (MapCardStatus == 0) {
            if (userInfo.getGender() == 1) {
                Intent intent = new Intent();
                intent.putExtra("isMapCard", true);
                // The submit screen receives a topic with id "0" and card type 2 plus the
                // isMapCard flag; its result comes back to onActivityResult under
                // REQUEST_SUBMIT_CARD.
                PersonCardTopicEntity.ListBean topicBean = new PersonCardTopicEntity.ListBean();
                topicBean.set_id("0");
                topicBean.setCardType(2);
                intent.putExtra("Topic", topicBean);
                intent.setClass(mContext, PersonCardSubmitActivity.class);
                startActivityForResult(intent, REQUEST_SUBMIT_CARD);
            } else if (userInfo.getGender() == 2) {//去偶遇
                LogUtils.d(TAG, "cardDetailEntity getGender" + cardDetailEntity);
                presenter.getActionRecord(cardDetailEntity.getUser().get_id(), cardId);
            }
        } else {
            // Despite its name, this holds the logged-in user's id; openIm passes it on as
            // CURRENT_ID.
            String conversationId = LoginShared.getLoginShared(mContext).getId();
            String otherId = cardDetailEntity.getUser().get_id();
            // Creates a conversation whose member list holds only the other user and whose name is
            // "<own id> & <other id>", for example "a1 & b2". The callback opens the chat only
            // when a conversation is returned; otherwise only the log line runs.
            LCChatKit.getInstance().getClient().createConversation(Arrays.asList(otherId), conversationId + " & " + otherId, null, new AVIMConversationCreatedCallback() {
                @Override
                public void done(AVIMConversation avimConversation, AVIMException e) {
                    if (avimConversation != null) {
                        openIm(conversationId, cardDetailEntity.getUser(), avimConversation);
                    }
                    LogUtils.d(TAG, "initChat initChat done done" + conversationId + " & " + otherId);
                }
            });
        }
    }

    /**
     * Same conversation flow as openChat's last branch, but without its null checks, so
     * cardDetailEntity and its user must already be set.
     */
    private void initIm() {
        String conversationId = LoginShared.getLoginShared(mContext).getId();
        String otherId = cardDetailEntity.getUser().get_id();
        LCChatKit.getInstance().getClient().createConversation(Arrays.asList(otherId), conversationId + " & " + otherId, null, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {
                if (avimConversation != null) {
                    openIm(conversationId, cardDetailEntity.getUser(), avimConversation);
                }
                LogUtils.d(TAG, "initChat initChat done done" + conversationId + " & " + otherId);
            }
        });
    }

    /**
     * Restricting the Intent to this app's package and the conversation-item action means only a
     * component in this app can open the chat. ChatUtils.setReverse records the other user before
     * the chat starts. If nothing handles the Intent, the exception is logged and no chat opens.
     */
    private void openIm(String currentId, MapCardDetailEntity.UserBean toUser, AVIMConversation avimConversation) {
        try {
            Intent intent = new Intent();
            intent.setPackage(getPackageName());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            LogUtils.d(TAG, "initChat initChat done done conversation" + avimConversation.getConversationId());
            ChatUtils.setReverse(toUser.getAvatar(), toUser.get_id(), toUser.getNickname());
            intent.putExtra(LCIMConstants.CONVERSATION_ID, avimConversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, toUser.get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, currentId);
            intent.putExtra(LCIMConstants.REVERSE_NAME, toUser.getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, toUser.getAvatar());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 1133, on API 23 and above. Each result is handled on its own:
        // with results [granted, denied], share runs once and the permission dialog shows once.
        if (requestCode == 1133 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                switch (grantResults[i]) {
                    case PackageManager.PERMISSION_GRANTED://同意了权限
                        share();
                        break;
                    case PackageManager.PERMISSION_DENIED://拒绝了权限
                        showDialog("允许手机读取照片权限");
                        break;
                }
            }
        }

    }

    /**
     * 执行分享操作
     */
    private void share() {
        // Uses the platform and media stored statically on ShareActionUtils.
        share(ShareActionUtils.snsPlatforms, ShareActionUtils.shareMedia);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoicePlayEvent event) {
        // Forwards play-state changes to the adapter; mAdapter must already exist, which initView
        // ensures during onCreate.
        mAdapter.updatePlay(event);
    }

    /**
     * Share callbacks for ShareAction in share(SnsPlatform, SHARE_MEDIA); start, success, error
     * and cancel are all ignored.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void getCardDetail(MapCardDetailEntity cardDetailEntity) {//心动详情拉取成功，设置全局变量，更新界面数据
        this.cardDetailEntity = cardDetailEntity;
        if (cardDetailEntity == null)
            return;
        cardList.clear();//清空localcard列表
        cardList.addAll(cardDetailEntity.getList());
        mAdapter.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(0);
        chatBtn.setVisibility(View.VISIBLE);
        initTitle();
        initUserInfo();
        initTextView(0, cardDetailEntity);
        initEmpty();
    }

    @Override
    public void changeStatus(int status) {//  屏蔽
        ChatUtils.setRefresh();
        if (status == 0) {
            CommonDialog commonDialog = new CommonDialog(mContext, "屏蔽成功", "确定", null);
            commonDialog.show();
        }
    }

    @Override
    public void getActionRecord(MeetCountEntity meetCountEntity) {
        LogUtils.d(TAG, "getActionRecord" + meetCountEntity);
        EventUtils.refreshMapEvent(position);
        Intent intent = new Intent();
        intent.setClass(mContext, MeetingCardDetailActivity.class);
        intent.putExtra("MeetCount", meetCountEntity == null ? 0 : meetCountEntity.getMeetCount());
        intent.putExtra("MapCardDetailEntity", cardDetailEntity);
        intent.putExtra("UserId", userId);
        intent.putExtra("AvatarUrl", avatarUrl);
        intent.putExtra("MapCardStatus", 1);
        startActivity(intent);
        finish();
    }
}
