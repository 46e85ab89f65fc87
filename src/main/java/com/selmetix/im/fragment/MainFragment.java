/*
 * Runs the main match screen, where three colored cards (red, yellow, blue) show the first three
 * entries of a match list that the presenter fetches. The user can pick a card with its button,
 * open a card's detail pop-up, or release a "clean" control to reshuffle. Touch and click handlers
 * start animations through animOut or the per-card detail methods. The animation views then report
 * back through the OnAnimEndListener callbacks, which call the presenter, and the presenter
 * answers through MainFragmentView methods such as getMatchList and getActionRecord. The shared
 * state is cardsList, where position 0/1/2 feeds red/yellow/blue, and selectId, which records
 * which card a pick refers to. A confirmed pick ends in initChat, which creates a LeanCloud
 * conversation with the chosen user and launches the chat screen by intent.
 */
package com.selmetix.im.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.IOnFocusListenable;
import cn.belrovio.model.PropsShowEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.NewDialogueUtils;
import cn.belrovio.utils.ShareActivityUtils;
import cn.belrovio.utils.ShareLampUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.okhttp.Configs;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.DialogueEntity;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.FanSoundPlayUtils;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.OnCardSelectListener;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.SharePopUtils;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.utils.event.MatchEntity;
import cn.leancloud.chatkit.widgets.OnSelectLampListener;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meetsl.scardview.SCardView;
import com.selmetix.im.R;
import com.selmetix.im.activity.CommonChatWebViewActivity;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.anim.BlueLove;
import com.selmetix.im.anim.CleanLineBtn;
import com.selmetix.im.anim.ElectricFan;
import com.selmetix.im.anim.ManagerBtn;
import com.selmetix.im.anim.OnAnimEndListener;
import com.selmetix.im.anim.OnAnimInListener;
import com.selmetix.im.anim.RedLove;
import com.selmetix.im.anim.SelectCardBg;
import com.selmetix.im.anim.YellowLove;
import com.selmetix.im.anim.button.BlueButton;
import com.selmetix.im.anim.button.RedButton;
import com.selmetix.im.anim.button.YellowButton;
import com.selmetix.im.anim.card.BlueCard;
import com.selmetix.im.anim.card.RedCard;
import com.selmetix.im.anim.card.YellowCard;
import com.selmetix.im.anim.image.BlueImage;
import com.selmetix.im.anim.image.RedImage;
import com.selmetix.im.anim.image.YellowImage;
import com.selmetix.im.anim.text.BlueLayout;
import com.selmetix.im.anim.text.BlueText;
import com.selmetix.im.anim.text.RedLayout;
import com.selmetix.im.anim.text.RedText;
import com.selmetix.im.anim.text.YellowLayout;
import com.selmetix.im.anim.text.YellowText;
import com.selmetix.im.base.LazyLoadFragment;
import com.selmetix.im.fragment.chat.ShareHelperUtils;
import com.selmetix.im.holiday.FallObject;
import com.selmetix.im.holiday.FallingView;
import com.selmetix.im.presenter.contract.IMainFragmentPresenter;
import com.selmetix.im.presenter.implement.MainFragmentPresenter;
import com.selmetix.im.presenter.view.MainFragmentView;
import com.selmetix.im.utils.HolidayUtils;
import com.selmetix.im.utils.MapCardPopUtils;
import com.selmetix.im.utils.MatchUtils;
import com.selmetix.im.widget.MapNewCardListDetailPop;
import com.selmetix.im.widget.NewCardDialog;
import com.selmetix.im.widget.firstpop.AEntity;
import com.selmetix.im.widget.firstpop.ClickLampDialog;
import com.selmetix.im.widget.firstpop.ShowMainPopA;
import com.selmetix.im.widget.firstpop.ShowMainPopH;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

/**
 * 主页 fragment
 */


public class MainFragment extends LazyLoadFragment implements OnAnimEndListener, MainFragmentView, IOnFocusListenable, OnMenuSelectListener, OnSelectLampListener, OnAnimInListener, OnCardSelectListener {

    public static final String TAG = "MainFragment";

    /**
     * The red, yellow and blue widgets below form three parallel sets. formatCard, endPop and
     * getActionRecord feed them from cardsList entries 0, 1 and 2 in that order.
     */
    @BindView(R.id.red_card)
    public RedCard redCard;//红牌
    @BindView(R.id.yellow_card)
    public YellowCard yellowCard;//黄牌
    @BindView(R.id.blue_card)
    public BlueCard blueCard;//蓝牌
    @BindView(R.id.button_red)
    public RedButton buttonRed;//红色按钮
    @BindView(R.id.button_yellow)
    public YellowButton buttonYellow;//黄色按钮
    @BindView(R.id.button_blue)
    public BlueButton buttonBlue;//蓝色按钮

    /**
     * cleanView, cleanLayout and cleanHint all get the same touch listener in initView: on
     * ACTION_UP they request a new list and play the shuffle-out animation.
     */
    @BindView(R.id.clean_view)
    public View cleanView;//打散数据的view
    @BindView(R.id.clean_layout)
    public View cleanLayout;//打散数据的layout

    /**
     * managerbtn plays the out, select and in animations around a shuffle or pick. It receives
     * this fragment as its animation listener.
     */
    @BindView(R.id.manager_btn)
    public ManagerBtn managerbtn;
    @BindView(R.id.electricfan)
    public ElectricFan electricfan;//电风扇
    @BindView(R.id.clean_btn)
    public CleanLineBtn cleanLineBtn;//划痕
    @BindView(R.id.clean_hint)
    public View cleanHint;//划痕

    /**
     * Only the chosen card's heart plays animSelect, in animOut for ids 1 to 3.
     */
    @BindView(R.id.redLove)
    public RedLove redLove;//红色爱心、
    @BindView(R.id.yellowLove)
    public YellowLove yellowLove;//黄色爱心
    @BindView(R.id.blueLove)
    public BlueLove blueLove;//蓝色爱心

    /**
     * These card backgrounds switch to corners_blue_1_5_bg while a detail is opening or closing
     * and to corners_blue_2_5_bg once it is restored. animReset runs on each new list.
     */
    @BindView(R.id.red_card_bg)
    public SelectCardBg redCardBg;//红色底色阴影
    @BindView(R.id.yellow_card_bg)
    public SelectCardBg yellowCardBg;//黄色底色阴影
    @BindView(R.id.blue_card_bg)
    public SelectCardBg blueCardBg;//蓝色底色阴影

    /**
     * animOut makes this visible. getMatchList hides it again, but only for lists after the first.
     */
    @BindView(R.id.origin_bg)
    public LinearLayout originBg;//底色色阴影

    /**
     * onWindowFocusChanged sets this layout's top margin from the screen height.
     */
    @BindView(R.id.animation_layout)
    public FrameLayout animationLayout;//动画规划布局

    /**
     * initView sets this layout's height to the card height plus two gaps. initPopTip reads its
     * top edge to place the first tip.
     */
    @BindView(R.id.animation_empty_layout)
    public FrameLayout animationEmptyLayout;//动画规划布局

    /**
     * Shows the activity GIF chosen in getDialogue. Tapping it opens Configs.CardUrl.
     */
    @BindView(R.id.happy_new_year)
    public GifImageView gifImageView;

    /**
     * Each shadow card is hidden while its card's detail opens, and animInDetailCallBack shows it
     * again.
     */
    @BindView(R.id.yellow_scard)
    public SCardView yellowScard;

    @BindView(R.id.red_scard)
    public SCardView redScard;

    @BindView(R.id.blue_scard)
    public SCardView blueScard;

    /**
     * onWindowFocusChanged copies this layout's measured height into
     * MapCardPopUtils.buttonLayoutHeight.
     */
    @BindView(R.id.select_button_layout)
    public LinearLayout selectBtnLayout;

    /**
     * Replaces the three cards when setCpStatus reports a focus. initView sizes it to the full
     * screen width and the card height.
     */
    @BindView(R.id.cp_layout)
    public LinearLayout cpLayout;

    @BindView(R.id.person_two_iv)
    public RoundedImageView personTwoIv;

    @BindView(R.id.person_two_name)
    public TextView personTwoName;

    @BindView(R.id.person_two_tv)
    public TextView personTwoTv;

    @BindView(R.id.person_one_iv)
    public RoundedImageView personOneIv;

    @BindView(R.id.person_one_name)
    public TextView personOneName;

    @BindView(R.id.person_one_tv)
    public TextView personOneTv;

    /**
     * initSnowflake looks this view up again through rootView rather than using this bound field.
     */
    @BindView(R.id.fallingView)
    public FallingView fallingView;

    /**
     * The top icons are made visible only in holiday mode, by initView and endPop. dismissIcon
     * hides them.
     */
    @BindView(R.id.red_top_icon)
    public ImageView redTopIcon;

    @BindView(R.id.blue_top_icon)
    public ImageView blueTopIcon;

    @BindView(R.id.yellow_top_icon)
    public ImageView yellowTopIcon;

    @BindView(R.id.title_tv)
    public TextView titleTv;

    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;

    @BindView(R.id.content_iv)
    public ImageView contentIv;


    @BindView(R.id.hint_tv)
    public LinearLayout hintTv;

    @BindView(R.id.hint_bg_layout)//提示文本背景图
            public FrameLayout hintBgLayout;

    @BindView(R.id.title_bg_layout)//标题背景图
    public FrameLayout titleBgLayout;

    @BindView(R.id.title_iv)
    public ImageView titleIv;

    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;

    @BindView(R.id.top_layout)
    public LinearLayout topLayout;

    /**
     * Set by refreshTime.
     */
    @BindView(R.id.valid_time)
    public TextView validTime;

    @BindView(R.id.card_info)
    public TextView cardInfo;

    @BindView(R.id.red_image)
    public RedImage redImage;

    @BindView(R.id.yellow_image)
    public YellowImage yellowImage;

    @BindView(R.id.blue_image)
    public BlueImage blueImage;

    @BindView(R.id.red_info)
    public RedText redInfo;

    @BindView(R.id.yellow_info)
    public YellowText yellowInfo;

    @BindView(R.id.blue_info)
    public BlueText blueInfo;

    @BindView(R.id.yellow_line_layout)
    public YellowLayout yellowLineLayout;

    @BindView(R.id.red_line_layout)
    public RedLayout redLineLayout;

    @BindView(R.id.blue_line_layout)
    public BlueLayout blueLineLayout;

    @BindView(R.id.red_name)
    public RedText redName;

    @BindView(R.id.yellow_name)
    public YellowText yellowName;

    @BindView(R.id.blue_name)
    public BlueText blueName;

    @BindView(R.id.red_star)
    public RedText redStar;

    @BindView(R.id.yellow_star)
    public YellowText yellowStar;

    @BindView(R.id.blue_star)
    public BlueText blueStar;

    /**
     * Each online badge is visible only when the matching user's online flag is non-zero. It is
     * hidden while a detail is open.
     */
    @BindView(R.id.red_online)
    public ImageView redOnline;

    @BindView(R.id.yellow_online)
    public ImageView yellowOnline;

    @BindView(R.id.blue_online)
    public ImageView blueOnline;

    /**
     * All three line texts share one underlined SpannableString built in formatCard.
     */
    @BindView(R.id.blue_line)
    public TextView blueLine;

    @BindView(R.id.yellow_line)
    public TextView yellowLine;
    
    @BindView(R.id.red_line)
    public TextView redLine;

    @BindView(R.id.blue_o_bg)
    public ImageView blueBg;

    @BindView(R.id.yellow_o_bg)
    public ImageView yellowBg;

    @BindView(R.id.red_o_bg)
    public ImageView redBg;

    /**
     * Kept from initView as the anchor view for every pop-up this fragment shows.
     */
    public View rootView;
    /**
     * Created in initView. setCpStatus also creates it if it runs before the views are bound.
     */
    public IMainFragmentPresenter presenter;
    public int screenWidth;
    public int screenHeight;

    public NewCardDialog cardDialog;
    public ClickLampDialog clickLampDialog;

    /**
     * (screenWidth - four 5dp gaps) / 3. For example, on a 1080 px screen at density 3, the gaps
     * total 60 px, so each card is (1080 - 60) / 3 = 340 px.
     */
    public int cardWidth;
    /**
     * Geometry of the red card and red button, passed to the first new-user tip.
     */
    public AEntity aEntity;

    public static int currentIndex;
    /**
     * Cleared and refilled in place on each getMatchList, never replaced. Entry 0 is red, 1 is
     * yellow and 2 is blue.
     */
    public ArrayList<MatchEntity.ListBean> cardsList = new ArrayList<>();

    public Context mContext;
    /**
     * The first list only runs animIn. Later lists also play the manager-button in-animation and
     * hide originBg.
     */
    public boolean firstShow = true;
    /**
     * Derived only from entry 0's gender in formatCard, and shown in cardInfo.
     */
    public String sexString;
    /**
     * The logged-in user's id. initChat reads it and uses it in the conversation name "clientId &
     * userId".
     */
    public String clientId;
    /**
     * Static, so it is shared by every instance. It holds the last conversation created by
     * initChat, and openIm launches nothing while it is null.
     */
    public static AVIMConversation conversation;
    /**
     * Saved by getNewerTask and handed to ShowMainPopH when the tip sequence reaches step 3.
     */
    public PropsShowEntity propsShowEntity;
    /**
     * Created on the first detail request and then reused, with only the current index updated.
     */
    public MapNewCardListDetailPop detailPop;

    /**
     * 选择的索引值
     * 1 :red 2: yellow 3: blue
     */
    public int selectId;

    /**
     * Posts the post-detail reset in animInDetailCallBack and the delayed dismiss in
     * mapDetailDimiss.
     */
    public Handler handler = new Handler();
    public Handler mHander = new Handler();
    /**
     * Last focus value reported to onWindowFocusChanged.
     */
    public boolean hasFocus;

    /**
     * Starts the entry animation on all three cards. getMatchList calls it only after a non-empty
     * list is bound.
     */
    private void animIn() {
        redCard.animIn();
        blueCard.animIn();
        yellowCard.animIn();
    }

    /**
     * id 0 is a shuffle: all three cards and the manager button animate out. ids 1 to 3 are a
     * pick: the other two cards animate out while the chosen one plays its heart, background and
     * button changes. For example, animOut(2) removes red and blue and highlights yellow. The
     * stored selectId is what animSelectCallBack later reads.
     */
    private void animOut(int id) {
        if (id == 0) {
            // The sound plays only for the shuffle, not for a pick.
            FanSoundPlayUtils.play(1);
        }
        selectId = id;
        LogUtils.d(TAG, "animOut animOut" + selectId);
        // All six controls are disabled so no second pick or shuffle starts mid-animation. Android
        // does not deliver touches to an OnTouchListener on a disabled view, so the clean
        // listeners stop too. animInCallBack or resetSelectBtn turns the controls back on.
        buttonRed.setEnabled(false);
        buttonYellow.setEnabled(false);
        buttonBlue.setEnabled(false);
        cleanLayout.setEnabled(false);
        cleanLineBtn.setEnabled(false);
        cleanHint.setEnabled(false);
        // The fan switches from the slow play started in initView to fast play during the
        // animation.
        cleanLineBtn.startSlowPlay();
        electricfan.startFastPlay();
        originBg.setVisibility(View.VISIBLE);
        if (selectId == 0) {
            redCard.animOut();
            blueCard.animOut();
            yellowCard.animOut();
            managerbtn.mangerOutAnimation();
        } else if (selectId == 1) {
            //选中的是第几个
            blueCard.animOut();
            yellowCard.animOut();
            managerbtn.mangerSelectAnimation();
            redLove.animSelect();
            redCardBg.animSelect();
            // The chosen button swaps to red_button_icon. resetSelectBtn restores the
            // holiday-aware image.
            buttonRed.setImageResource(R.mipmap.red_button_icon);
        } else if (selectId == 2) {
            //选中的是第几个
            redCard.animOut();
            blueCard.animOut();
            managerbtn.mangerSelectAnimation();
            yellowLove.animSelect();
            yellowCardBg.animSelect();
            buttonYellow.setImageResource(R.mipmap.red_button_icon);
        } else if (selectId == 3) {
            //选中的是第几个
            redCard.animOut();
            yellowCard.animOut();
            managerbtn.mangerSelectAnimation();
            blueLove.animSelect();
            blueCardBg.animSelect();
            buttonBlue.setImageResource(R.mipmap.red_button_icon);
        }

    }

    /**
     * Calls release on the three cards, the fan, the line button and the manager button.
     */
    private void animRelease() {
        redCard.release();
        yellowCard.release();
        blueCard.release();
        electricfan.release();
        cleanLineBtn.release();
        managerbtn.release();
    }


    /**
     * Re-enables the six controls that animOut disabled. Callers are onResume when no refresh is
     * pending, refreshMatch, and animSelectCallBack when the picked slot has no entry.
     */
    public void animInCallBack() {
        buttonRed.setEnabled(true);
        buttonYellow.setEnabled(true);
        buttonBlue.setEnabled(true);
        cleanLayout.setEnabled(true);
        cleanLineBtn.setEnabled(true);
        cleanHint.setEnabled(true);
    }


    @Override
    public void animBackDetailCallBack(int currentPeople) {
        if (currentPeople == 0) {
            redCardBg.setBackgroundResource(R.drawable.corners_blue_2_5_bg);
        } else if (currentPeople == 1) {
            yellowCardBg.setBackgroundResource(R.drawable.corners_blue_2_5_bg);
        } else if (currentPeople == 2) {
            blueCardBg.setBackgroundResource(R.drawable.corners_blue_2_5_bg);
        }
    }

    @Override
    public void animInDetailCallBack(final int currentPeople) {
        LogUtils.d(TAG, "animInDetailCallBack type" + currentPeople);
        if (detailPop == null) {
            detailPop = new MapNewCardListDetailPop(this, cardsList, currentPeople, getFragmentManager());
            detailPop.setLister(this);
        } else {
            detailPop.setCurrentPeople(currentPeople);
        }
        detailPop.showLocation(rootView);

        // The delay 100 / 100 is integer division, so 1 ms. The reset runs on a later message-loop
        // pass, after the pop has been shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPeople == 0) {
                    redCard.resetInAnim();
                    redImage.resetAnim();
                    buttonRed.resetAnim();
                    redLineLayout.resetAnim();
                    redName.resetAnim();
                    redInfo.resetAnim();
                    redStar.resetAnim();
                    // The shadow card hidden by redInfo is shown again here, and likewise in the
                    // yellow and blue branches.
                    redScard.setVisibility(View.VISIBLE);
                    redCardBg.setBackgroundResource(R.drawable.corners_blue_2_5_bg);
                } else if (currentPeople == 1) {
                    yellowCard.resetInAnim();
                    yellowImage.resetAnim();
                    buttonYellow.resetAnim();
                    yellowLineLayout.resetAnim();
                    yellowName.resetAnim();
                    yellowInfo.resetAnim();
                    yellowStar.resetAnim();
                    yellowScard.setVisibility(View.VISIBLE);
                    yellowCardBg.setBackgroundResource(R.drawable.corners_blue_2_5_bg);
                } else if (currentPeople == 2) {
                    blueCard.resetInAnim();
                    blueImage.resetAnim();
                    buttonBlue.resetAnim();
                    blueLineLayout.resetAnim();
                    blueName.resetAnim();
                    blueInfo.resetAnim();
                    blueStar.resetAnim();
                    blueScard.setVisibility(View.VISIBLE);
                    blueCardBg.setBackgroundResource(R.drawable.corners_blue_2_5_bg);
                }

            }
        }, 100 / 100);
    }

    @Override
    public void animInitCallBack() {
        MapCardPopUtils.initCardLayout(redCard, yellowCard, blueCard);
        MapCardPopUtils.initImageLayout(redImage, yellowImage, blueImage);
        MapCardPopUtils.initButtonLayout(buttonRed, buttonYellow, buttonBlue);
        redCard.setEnabled(true);
        yellowCard.setEnabled(true);
        blueCard.setEnabled(true);
    }


    @Override
    public void animSelectCallBack() {
        if (cardsList.size() == 0) {
            return;
        }
        // For example, with two matches and selectId 3, 2 < 3: the controls are re-enabled and no
        // request is sent.
        if (cardsList.size() < selectId) {
            animInCallBack();
            return;
        }
        String userId = null;
        ArrayList<String> list = new ArrayList<>();
        if (selectId == 1) {
            //选中的是第几个
            userId = cardsList.get(0).getUser().get_id();
            //找出第一个选中的底下有没有卡片
            MatchEntity.ListBean listBean = cardsList.get(0);
            // Every card id under the chosen user goes into the request. An entry with no cards
            // yields an empty list.
            List<MatchEntity.ListBean.CardsBean> cards = listBean.getCards();
            for (MatchEntity.ListBean.CardsBean cardsBean : cards) {
                list.add(cardsBean.get_id());
            }
        } else if (selectId == 2) {
            userId = cardsList.get(1).getUser().get_id();
            MatchEntity.ListBean listBean = cardsList.get(1);
            List<MatchEntity.ListBean.CardsBean> cards = listBean.getCards();
            for (MatchEntity.ListBean.CardsBean cardsBean : cards) {
                list.add(cardsBean.get_id());
            }
        } else if (selectId == 3) {
            userId = cardsList.get(2).getUser().get_id();
            MatchEntity.ListBean listBean = cardsList.get(2);
            List<MatchEntity.ListBean.CardsBean> cards = listBean.getCards();
            for (MatchEntity.ListBean.CardsBean cardsBean : cards) {
                list.add(cardsBean.get_id());
            }
        }
        // The red, yellow and blue branches differ only in the index read: 0, 1 or 2.
        LogUtils.d(TAG, "animSelectCallBack list" + list);
        presenter.getActionRecord(userId, list);
    }

    @Override
    public void animOutCallBack() {


    }

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initData() {

    }

    /**
     * Formats the duration with CommonUtil.formatDuring and shows it in validTime. The leading ""
     * turns the result into a String for setText.
     */
    public void refreshTime(long differTime) {
        String str = CommonUtil.formatDuring(differTime);
        validTime.setText("" + str);

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        this.rootView = rootView;
        ButterKnife.bind(this, this.rootView);
        EventBus.getDefault().register(this);
        mContext = getActivity();
        initView();
        presenter = new MainFragmentPresenter(this, mContext);
        if (ShareActivityUtils.getShareStatus(mContext) == 0) {
            presenter.getDialogue();
        }
        clickLampDialog = new ClickLampDialog(mContext);

        clickLampDialog.setSelectLampListener(this);

        firstShow = true;
    }

    /**
     * Sets holiday art, sizes the three cards and the couple layout, and wires the clean gestures.
     * Cards and buttons start disabled until the animation callbacks enable them.
     */
    private void initView() {
        if (Configs.isHoliday) {
            redTopIcon.setVisibility(View.VISIBLE);
            blueTopIcon.setVisibility(View.VISIBLE);
            yellowTopIcon.setVisibility(View.VISIBLE);
        }
        initSnowflake();
        electricfan.setImageResource(HolidayUtils.getMainFan());
        cleanLineBtn.setImageResource(HolidayUtils.getMainLine());
        buttonRed.setImageResource(HolidayUtils.getMainButtom());
        buttonYellow.setImageResource(HolidayUtils.getMainButtom());
        buttonBlue.setImageResource(HolidayUtils.getMainButtom());
        electricfan.startSlowPlay();
        managerbtn.setListener(this);
        redCard.setListener(this);
        yellowCard.setListener(this);
        blueCard.setListener(this);
        redCard.setEnabled(false);
        yellowCard.setEnabled(false);
        blueCard.setEnabled(false);
        // Four 5dp gaps frame three cards: one on each outer side and two between them.
        int marin = CommonUtil.dip2px(mContext, 5) * 4;
        screenWidth = CommonUtil.getScreenWidth(mContext);
        screenHeight = CommonUtil.getScreenHeight(mContext);
        cardWidth = (screenWidth - marin) / 3;
        // Height is (screenHeight - 240dp) * 25 / 35. Multiplying before dividing keeps integer
        // precision. For example, 1920 px at density 3 gives (1920 - 720) * 25 / 35 = 857 px.
        int height = (screenHeight - CommonUtil.dip2px(mContext, 240)) * 25 / 35;
        int density = CommonUtil.getScreenDensity(getActivity());
        LogUtils.d(TAG, "initView setFrameLayoutParams" + cardWidth + "  " + height + "   " + "screenWidth=" + screenWidth + " height" + screenHeight + "  density =" + density);
        CommonUtil.setFrameLayoutParams(redCard, cardWidth, height);
        CommonUtil.setFrameLayoutParams(yellowCard, cardWidth, height);
        CommonUtil.setFrameLayoutParams(blueCard, cardWidth, height);
        CommonUtil.setFrameLayoutParams(cpLayout, screenWidth, height);
        // marin / 4 passes a single 5dp gap as the card spacing.
        redCard.setCardCcope(cardWidth, height, marin / 4, screenWidth, screenHeight);
        yellowCard.setCardCcope(cardWidth, height, marin / 4, screenWidth, screenHeight);
        blueCard.setCardCcope(cardWidth, height, marin / 4, screenWidth, screenHeight);
        // The card height plus two gaps (10dp).
        int height2 = height + marin / 2;
        CommonUtil.setLinearLayoutParams(animationEmptyLayout, 0, height2);
        buttonRed.setEnabled(false);
        buttonYellow.setEnabled(false);
        buttonBlue.setEnabled(false);
        buttonRed.setImageResource(HolidayUtils.getMainButtom());
        buttonYellow.setImageResource(HolidayUtils.getMainButtom());
        buttonBlue.setImageResource(HolidayUtils.getMainButtom());
        // Each listener consumes every event (returns true) and acts only on ACTION_UP, so one
        // release sends one list request and starts one shuffle. The request goes out first, so it
        // runs while the cards animate out.
        cleanLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    refreshData();
                    animOut(0);
                }
                return true;
            }
        });

        cleanView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtils.d(TAG, "cleanLineBtn cleanLineBtn" + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    refreshData();
                    animOut(0);
                }
                return true;
            }
        });
        cleanHint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtils.d(TAG, "cleanLineBtn cleanLineBtn" + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    refreshData();
                    animOut(0);
                }
                return true;
            }
        });
        // Same initial layout pass that animInitCallBack repeats later.
        MapCardPopUtils.initCardLayout(redCard, yellowCard, blueCard);
        MapCardPopUtils.initImageLayout(redImage, yellowImage, blueImage);
        MapCardPopUtils.initButtonLayout(buttonRed, buttonYellow, buttonBlue);
    }

    @Override
    public void injectPresenter() {

    }

    /**
     * The result arrives in getMatchList(MatchEntity).
     */
    private void refreshData() {
        presenter.getMatchList();
    }

    @Override
    public void getMatchList(MatchEntity entity) {
        LogUtils.d(TAG, "formatCard  + redCard" + entity.getList().size() + "  " + entity.getMatrixName());
        if (!TextUtil.isEmpty(entity.getMatrixName())) {
            // Title width examples: a 9+ character name gets the wide art with its width
            // untouched. A 6-character name gets the wide art at 24dp × 6 = 144dp. A 4-character
            // name gets the narrow art at 25dp × 4 = 100dp.
            if (entity.getMatrixName().length() > 8) {
                if (Configs.isHoliday) {
                    titleIv.setBackgroundResource(R.mipmap.holiday_main_title_bg2);
                } else {
                    titleIv.setBackgroundResource(R.mipmap.main_title_bg2);
                }
            } else if (entity.getMatrixName().length() > 5) {
                if (Configs.isHoliday) {
                    titleIv.setBackgroundResource(R.mipmap.holiday_main_title_bg2);
                } else {
                    titleIv.setBackgroundResource(R.mipmap.main_title_bg2);
                }
                int width = CommonUtil.dip2px(mContext, 24) * entity.getMatrixName().length();
                CommonUtil.setFrameLayoutParamsWidth(titleIv, width);
            } else {
                if (Configs.isHoliday) {
                    titleIv.setBackgroundResource(R.mipmap.holiday_main_title_bg1);
                } else {
                    titleIv.setBackgroundResource(R.mipmap.main_title_bg1);
                }
                int width = CommonUtil.dip2px(mContext, 25) * entity.getMatrixName().length();
                CommonUtil.setFrameLayoutParamsWidth(titleIv, width);
            }
            if (Configs.isHoliday) {
                contentIv.setBackgroundResource(R.mipmap.holiday_main_title_bg1);
            } else {
                contentIv.setBackgroundResource(R.mipmap.main_title_bg1);
            }
            titleTv.setText(entity.getMatrixName());
            titleBgLayout.setVisibility(View.VISIBLE);
        }
        // The list is refilled in place, so the same ArrayList object goes to detailPop each time.
        cardsList.clear();
        cardsList.addAll(entity.getList());
        if (detailPop != null) {
            detailPop.setMatchList(cardsList);
        }
        // With no matches, the card area is hidden and the empty layout shown. The method returns
        // before formatCard, which reads entry 0.
        if (cardsList.size() == 0) {
            selectBtnLayout.setVisibility(View.GONE);
            animationEmptyLayout.setVisibility(View.GONE);
            animationLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            cardInfo.setVisibility(View.INVISIBLE);
            hintBgLayout.setVisibility(View.INVISIBLE);
            titleBgLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // From here on at least one entry exists, which formatCard needs for entry 0.
        cardInfo.setVisibility(View.VISIBLE);
        selectBtnLayout.setVisibility(View.VISIBLE);
        animationEmptyLayout.setVisibility(View.VISIBLE);
        animationLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        formatCard();
        // Backgrounds and buttons are reset before animIn so a card left highlighted from a
        // previous pick returns to its normal look.
        resetCardBg();
        resetSelectBtn();
        LogUtils.d(TAG, "firstShow =" + firstShow);
        if (firstShow) {
            animIn();
            firstShow = false;
        } else {
            managerbtn.mangerInAnimation();
            originBg.setVisibility(View.INVISIBLE);
            animIn();
        }
        // The first-pop refresh runs only when the host activity is MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshFirstPop();
        }
    }

    /**
     * Undoes the button state left by animOut: re-enables all three buttons and replaces
     * red_button_icon with the holiday-aware image.
     */
    private void resetSelectBtn() {
        buttonYellow.setEnabled(true);
        buttonRed.setEnabled(true);
        buttonBlue.setEnabled(true);
        buttonRed.setImageResource(HolidayUtils.getMainButtom());
        buttonYellow.setImageResource(HolidayUtils.getMainButtom());
        buttonBlue.setImageResource(HolidayUtils.getMainButtom());
    }

    /**
     * Clears any select highlight left on the three card backgrounds.
     */
    private void resetCardBg() {
        redCardBg.animReset();
        yellowCardBg.animReset();
        blueCardBg.animReset();
    }

    /**
     * In holiday mode, adds five falling snowflake objects and shows the view. Otherwise the view
     * is hidden.
     */
    private void initSnowflake() {
        FallingView fallingView = rootView.findViewById(R.id.fallingView);
        if (Configs.isHoliday) {
            FallObject fallObject = new FallObject.Builder(getResources().getDrawable(R.mipmap.snowflake))
                    .setSpeed(1, true)
                    .setSize(50, 50, false)
                    .setWind(5, false, false)
                    .build();
            fallingView.addFallObject(fallObject, 5);
            fallingView.setVisibility(View.VISIBLE);
        } else {
            fallingView.setVisibility(View.GONE);
        }


    }

    /**
     * Needs at least one entry in cardsList. The yellow card is filled only when a second entry
     * exists, and the blue card only when a third entry exists.
     */
    private void formatCard() {
        MatchEntity.ListBean redCard = cardsList.get(0);
        GlideUtils.showGlideUrlImageSmall(mContext, redCard.getUser().getAvatar(), R.mipmap.defult_image_small, redImage);
        redName.setText(redCard.getUser().getNickname());
        // A gender value of 1 gives one label. Every other value, including 0 or unknown, gives
        // the other.
        String sex = redCard.getUser().getGender() == 1 ? "男" : "女";
        if (redCard.getUser().getGender() == 1) {
            sexString = "的男生来啦";
        } else {
            sexString = "的女生来啦";
        }
        hintBgLayout.setVisibility(View.VISIBLE);
        cardInfo.setText(sexString);
        LogUtils.d(TAG, "formatCard sexString" + sexString);
        redStar.setText(sex + "·" + redCard.getUser().getAge() + "·" + redCard.getUser().getAstroName());
        redInfo.setText("你们都" + redCard.getDesc());
        MatchEntity.ListBean yellowCard = cardsList.size() > 1 ? cardsList.get(1) : null;
        if (yellowCard != null) {
            GlideUtils.showGlideUrlImageSmall(mContext, yellowCard.getUser().getAvatar(), R.mipmap.defult_image_small, yellowImage);
            yellowName.setText(yellowCard.getUser().getNickname());
            String sex2 = yellowCard.getUser().getGender() == 1 ? "男" : "女";
            yellowStar.setText(sex2 + "·" + yellowCard.getUser().getAge() + "·" + yellowCard.getUser().getAstroName());
            yellowInfo.setText("你们都" + yellowCard.getDesc());
        }
        if (cardsList.size() > 2) {
            MatchEntity.ListBean blueCard = cardsList.get(2);
            GlideUtils.showGlideUrlImageSmall(mContext, blueCard.getUser().getAvatar(), R.mipmap.defult_image_small, blueImage);
            blueName.setText(blueCard.getUser().getNickname());
            String sex3 = blueCard.getUser().getGender() == 1 ? "男" : "女";
            blueStar.setText(sex3 + "·" + blueCard.getUser().getAge() + "·" + blueCard.getUser().getAstroName());
            blueInfo.setText("你们都" + blueCard.getDesc());
            if (blueCard.getUser().getOnline() == 0) {
                blueOnline.setVisibility(View.INVISIBLE);
            } else {
                blueOnline.setVisibility(View.VISIBLE);
            }
        }


        // The underline spans all four characters of the text, indexes 0 to 4. One span object is
        // shared by all three TextViews.
        SpannableString ss = new SpannableString("了解一下");
        ss.setSpan(new UnderlineSpan(), 0, 4, 0);
        redLine.setText(ss);
        yellowLine.setText(ss);
        blueLine.setText(ss);
        // The red badge is set from entry 0. The yellow badge is hidden when there is no second
        // entry.
        if (redCard.getUser().getOnline() == 0) {
            redOnline.setVisibility(View.INVISIBLE);
        } else {
            redOnline.setVisibility(View.VISIBLE);
        }
        if (yellowCard == null || yellowCard.getUser().getOnline() == 0) {
            yellowOnline.setVisibility(View.INVISIBLE);
        } else {
            yellowOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDialogue(DialogueEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getActivity() == null) {
            gifImageView.setVisibility(View.GONE);
            return;
        } else {
            Configs.CardUrl = entity.getActivity().getUrl();
            gifImageView.setVisibility(View.VISIBLE);
            String appCode = entity.getActivity().getImage();
            // The stored value is compared with the server's image value. The GIF is downloaded
            // when nothing is stored or the two differ, and the cached file at
            // NewDialogueUtils.getPath is shown when they match. Downloads come back through
            // getGifImage(path).
            String code = NewDialogueUtils.getUrl(mContext);
            if (!TextUtil.isEmpty(code) && !code.equals(appCode)) {
                presenter.getGifImage(entity.getActivity().getImage());
            } else {
                if (TextUtil.isEmpty(code)) {
                    presenter.getGifImage(entity.getActivity().getImage());
                } else {
                    String path = NewDialogueUtils.getPath(mContext);
                    Uri uri = Uri.fromFile(new File(path));
                    gifImageView.setImageURI(uri);
                }
            }
        }
        if (entity.getAlert() == null) {
            return;
        }
        if (entity.getAlert().getButton() == null) {
            return;
        }
        // The button's URL is saved for startWebView before the dialog is built.
        Configs.PostCardUrl = entity.getAlert().getButton().getUrl();
        cardDialog = new NewCardDialog(mContext, entity.getAlert());
        showNewYearDialogue();
    }

    /**
     * The listener is attached right after show. Both cancel and confirm store share status 1, so
     * later creations of this fragment skip getDialogue.
     */
    private void showNewYearDialogue() {
        cardDialog.show();
        cardDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectCancel() {
                ShareActivityUtils.setShareStatus(mContext, 1);
            }

            @Override
            public void selectSure() {
                startWebView();
                ShareActivityUtils.setShareStatus(mContext, 1);
            }
        });
    }

    /**
     * Opens the post-card URL saved in getDialogue, with a fixed title.
     */
    private void startWebView() {
        CommonChatWebViewActivity.startWebView(mContext, "#2020祝福明信片", Configs.PostCardUrl);
    }

    @Override
    public void getGifImage(final String path) {
        LogUtils.d(TAG, "getGifImage path" + path);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.fromFile(new File(path));
                gifImageView.setImageURI(uri);
            }
        });

    }

    @Override
    public void getActionRecord() {
        MatchUtils.setRefresh(true);
        ChatUtils.setRefresh();
        MatchEntity.ListBean.UserBean userBean = null;
        if (selectId == 1) {
            userBean = cardsList.get(0).getUser();
        } else if (selectId == 2) {
            userBean = cardsList.get(1).getUser();
        } else if (selectId == 3) {
            userBean = cardsList.get(2).getUser();
        }
        initChat(userBean);
    }

    @Override
    public void refreshMatch() {
        animInCallBack();
    }

    @Override
    public void getNewerTask(PropsShowEntity entity) {
        propsShowEntity = entity;
        if (entity != null) {
            LogUtils.d(TAG, "getNewerTask PropsShowEntity" + entity);
            SharePopUtils.currentStep = 0;
            SharePopUtils.setSharePreferencee(mContext, SharePopUtils.currentStep);
            if (entity != null) {
                if (entity.getProps() != null) {
                    if (entity.getProps().size() > 0) {
                        initPopTip();
                    }
                }
            }
            ShareHelperUtils.setSharePreferencee(mContext, 1);
        } else {
            SharePopUtils.currentStep = 5;
            SharePopUtils.setSharePreferencee(mContext, SharePopUtils.currentStep);
        }

    }

    @Override
    public void selectCancel() {

    }

    private void initPopTip() {

        SharePopUtils.currentStep = SharePopUtils.getSharePreference(mContext);
        int[] location = new int[2];
        if (SharePopUtils.currentStep == 0) {
            int marin = CommonUtil.dip2px(mContext, 5) * 4;
            screenWidth = CommonUtil.getScreenWidth(mContext);
            screenHeight = CommonUtil.getScreenHeight(mContext);
            cardWidth = (screenWidth - marin) / 3;
            int height = (screenHeight - CommonUtil.dip2px(mContext, 240)) * 25 / 35;
            int paddingLeft = CommonUtil.dip2px(mContext, 5);
            // Places the tip 50 px above the top of the empty animation layout.
            int paddingTop = animationEmptyLayout.getTop() - 50;
            buttonRed.getLocationOnScreen(location);
            int buttonLeft = location[0];
            int buttonTop = location[1];
            aEntity = new AEntity(paddingLeft, paddingTop, cardWidth, height, buttonLeft, buttonTop);
            ShowMainPopA showMainPopA = new ShowMainPopA(mContext, aEntity);
            showMainPopA.showLocation(rootView);
            // Later tip steps report back through selectTip.
            showMainPopA.setLister(this);
        }
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }

    /**
     * 重载父类的回调函数
     */
    @Override
    public void error(String msg, int code) {
        super.error(msg, code);
        if (code == 429) {
            //错误码
            cleanLayout.setEnabled(true);
            cleanLineBtn.setEnabled(true);
            cleanHint.setEnabled(true);
        }
    }

    @Override
    public void selectTip(int clickId) {
        LogUtils.d(TAG, "select select clickId=" + clickId);
        // 3 is the last ShowMainPopA step: it hands on to ShowMainPopH, the gift of the new-user
        // props, which reports 4. 4 picks the red card (selectId 1) and sends the selection
        // directly, with no out-animation.
        if (clickId == 3) {
            ShowMainPopH showMainPopH = new ShowMainPopH(mContext, propsShowEntity);
            showMainPopH.setLister(this);
            showMainPopH.showLocation(rootView);
        }
        if (clickId == 4) {
            selectId = 1;
            animSelectCallBack();

        }
    }

    @Override
    public void selectSure(int id) {
        animOut(id);
    }

    /**
     * 刷新详情
     *
     * @param cardId
     * @param actionList
     */
    public void selectRefreshData(String cardId, ArrayList<String> actionList) {
        presenter.detailSelect(cardId, actionList);
    }

    @Subscribe
    public void onEvent(String event) {
    }

    public void refreshSexData() {

    }

    /**
     * 列出当前焦点列表
     */
    public void setCpStatus(CurrentFocusEntity entity) {
        if (blueCard == null) {
            if (presenter == null) {
                presenter = new MainFragmentPresenter(this, mContext);
            }
            presenter.getMatchList();
            return;
        }
        LogUtils.d(TAG, "setCpStatus entity" + entity.isIsFocus());
        if (entity.isIsFocus()) {
            blueCard.setVisibility(View.GONE);
            yellowCard.setVisibility(View.GONE);
            redCard.setVisibility(View.GONE);
            cpLayout.setVisibility(View.VISIBLE);
            cleanLineBtn.setVisibility(View.INVISIBLE);
            titleLayout.setVisibility(View.INVISIBLE);
            hintTv.setVisibility(View.INVISIBLE);
            buttonRed.setImageResource(HolidayUtils.getMainButtom());
            buttonYellow.setImageResource(HolidayUtils.getMainButtom());
            buttonBlue.setImageResource(HolidayUtils.getMainButtom());
            // Buttons are disabled while the couple view is up, so no pick can start.
            buttonYellow.setEnabled(false);
            buttonRed.setEnabled(false);
            buttonBlue.setEnabled(false);
            CurrentFocusEntity.FocusUsersBean user1 = entity.getFocusUsers().get(0);
            personOneName.setText(user1.getNickname());
            GlideUtils.showGlideUrlImageSmall(mContext, user1.getAvatar(), R.mipmap.ic_launcher, personOneIv);
            String sex = (user1.getGender() == 1) ? "男" : "女";
            personOneTv.setText(sex + "·" + user1.getAge() + "·" + user1.getAstroName());

            CurrentFocusEntity.FocusUsersBean user2 = entity.getFocusUsers().get(1);
            personTwoName.setText(user2.getNickname());
            GlideUtils.showGlideUrlImageSmall(mContext, user2.getAvatar(), R.mipmap.ic_launcher, personTwoIv);
            String sex2 = (user2.getGender() == 1) ? "男" : "女";
            personTwoTv.setText(sex2 + "·" + user2.getAge() + "·" + user2.getAstroName());
            selectBtnLayout.setVisibility(View.INVISIBLE);

        } else {
            blueCard.setVisibility(View.VISIBLE);
            yellowCard.setVisibility(View.VISIBLE);
            redCard.setVisibility(View.VISIBLE);
            cpLayout.setVisibility(View.GONE);
            cleanLineBtn.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.VISIBLE);
            buttonRed.setImageResource(HolidayUtils.getMainButtom());
            buttonYellow.setImageResource(HolidayUtils.getMainButtom());
            buttonBlue.setImageResource(HolidayUtils.getMainButtom());
            buttonYellow.setEnabled(true);
            buttonRed.setEnabled(true);
            buttonBlue.setEnabled(true);
            presenter.getMatchList();
            selectBtnLayout.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.blue_card, R.id.button_red, R.id.button_yellow, R.id.happy_new_year, R.id.yellow_card, R.id.red_card, R.id.button_blue})
    public void onViewClicked(View view) {
        LogUtils.d(TAG, "onViewClicked " + view.getId());
        switch (view.getId()) {
            case R.id.red_card:
                if (redCard.isEnabled()) {
                    dismissIcon();
                    redInfo();
                }
                break;
            case R.id.blue_card:
                if (blueCard.isEnabled()) {
                    dismissIcon();
                    blueInfo();
                }
                break;
            case R.id.yellow_card:
                if (yellowCard.isEnabled()) {
                    dismissIcon();
                    yellowInfo();
                }
                break;
            case R.id.button_red:
                if (buttonRed.isEnabled()) {
                    if (ShareLampUtils.getSharePreference(mContext) == 0) {
                        clickLampDialog.setSelectIndex(1);
                        clickLampDialog.show();
                    } else {
                        animOut(1);
                    }

                }
                break;
            case R.id.button_yellow:
                if (buttonYellow.isEnabled()) {
                    if (ShareLampUtils.getSharePreference(mContext) == 0) {
                        clickLampDialog.setSelectIndex(2);
                        clickLampDialog.show();
                    } else {
                        animOut(2);
                    }

                }
                break;
            case R.id.button_blue:
                if (buttonBlue.isEnabled()) {
                    if (ShareLampUtils.getSharePreference(mContext) == 0) {
                        clickLampDialog.setSelectIndex(3);
                        clickLampDialog.show();
                    } else {
                        animOut(3);
                    }
                }
                break;
            case R.id.happy_new_year:
                openNewYearCard();
                break;
        }
    }

    /**
     * 隐藏图标
     */
    private void dismissIcon() {
        redTopIcon.setVisibility(View.INVISIBLE);
        blueTopIcon.setVisibility(View.INVISIBLE);
        yellowTopIcon.setVisibility(View.INVISIBLE);
        redOnline.setVisibility(View.INVISIBLE);
        blueOnline.setVisibility(View.INVISIBLE);
        yellowOnline.setVisibility(View.INVISIBLE);
    }

    /**
     * 打开活动页
     */
    private void openNewYearCard() {
        String url = Configs.CardUrl;
        CommonChatWebViewActivity.startWebView(mContext, "活动", url);

    }

    /**
     * 点开红色详情
     */
    private void redInfo() {
        if (cardsList.size() == 0) {
            return;
        }
        selectId = 0;
        redScard.setVisibility(View.INVISIBLE);
        redCardBg.setBackgroundResource(R.drawable.corners_blue_1_5_bg);
        redCard.animInDetail();
        redImage.animInDetail();
        buttonRed.animInDetail();
        redLineLayout.animInDetail();
        redName.animInDetail();
        redInfo.animInDetail();
        redStar.animInDetail();
        beginPop();
    }

    /**
     * 点开黄色详情
     */
    private void yellowInfo() {
        if (cardsList.size() == 0) {
            return;
        }
        selectId = 0;
        yellowScard.setVisibility(View.INVISIBLE);
        yellowCardBg.setBackgroundResource(R.drawable.corners_blue_1_5_bg);
        yellowCard.animInDetail();
        yellowImage.animInDetail();
        buttonYellow.animInDetail();
        yellowLineLayout.animInDetail();
        yellowName.animInDetail();
        yellowInfo.animInDetail();
        yellowStar.animInDetail();
        beginPop();
    }


    /**
     * 点开蓝色详情
     */
    private void blueInfo() {
        if (cardsList.size() == 0) {
            return;
        }
        selectId = 0;
        blueScard.setVisibility(View.INVISIBLE);
        blueCardBg.setBackgroundResource(R.drawable.corners_blue_1_5_bg);
        blueCard.animInDetail();
        blueImage.animInDetail();
        buttonBlue.animInDetail();
        blueLineLayout.animInDetail();
        blueName.animInDetail();
        blueInfo.animInDetail();
        blueStar.animInDetail();
        beginPop();
    }

    @Override
    public void selectCard(int id) {
        LogUtils.d(TAG, "selectCard index" + id);
        endPop();
        if (id == 0) {
            redCard.animOutDetailBack();
            buttonRed.animOutDetailBack();
            redCardBg.setBackgroundResource(R.drawable.corners_blue_1_5_bg);
        } else if (id == 1) {
            yellowCard.animOutDetailBack();
            buttonYellow.animOutDetailBack();
            yellowCardBg.setBackgroundResource(R.drawable.corners_blue_1_5_bg);
        } else if (id == 2) {
            blueCard.animOutDetailBack();
            buttonBlue.animOutDetailBack();
            blueCardBg.setBackgroundResource(R.drawable.corners_blue_1_5_bg);
        }
    }

    
    /**
     * Dismisses the detail pop 500 ms later, if one was created.
     */
    public void mapDetailDimiss() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detailPop != null) {
                    detailPop.dismiss();
                }
            }
        }, 500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "managerbtn selectId" + selectId + MatchUtils.getRefresh());
        if (MatchUtils.getRefresh() && presenter != null) {
            MatchUtils.setRefresh(false);
            presenter.getMatchList();
        } else {
            animInCallBack();
        }
        int width = CommonUtil.dip2px(mContext, 90);
        int height = CommonUtil.dip2px(mContext, 90);
        CommonUtil.setLinearLayoutParams(redImage, width, height);
        CommonUtil.setLinearLayoutParams(yellowImage, width, height);
        CommonUtil.setLinearLayoutParams(blueImage, width, height);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            if (animationEmptyLayout != null) {
                int height = CommonUtil.getScreenHeight(mContext);
                int offSetheight = height - 1920;
                LogUtils.d(TAG, "offSetheight " + offSetheight);
                if (offSetheight < 50) {
                    int screendip = CommonUtil.dip2px(mContext, 40);
                    CommonUtil.setFrameLayoutParamsMargin(animationLayout, 0, screendip, 0, 0);
                } else if (offSetheight < 100) {
                    int screendip = CommonUtil.dip2px(mContext, 30);
                    CommonUtil.setFrameLayoutParamsMargin(animationLayout, 0, screendip, 0, 0);
                } else if (offSetheight < 150) {
                    int screendip = CommonUtil.dip2px(mContext, 20);
                    CommonUtil.setFrameLayoutParamsMargin(animationLayout, 0, screendip, 0, 0);
                } else {
                    int screendip = CommonUtil.dip2px(mContext, 10);
                    CommonUtil.setFrameLayoutParamsMargin(animationLayout, 0, screendip, 0, 0);
                }

            }
            if (selectBtnLayout != null) {
                // Read here because the measured height exists only after layout, which has
                // happened once the window has focus.
                MapCardPopUtils.buttonLayoutHeight = selectBtnLayout.getMeasuredHeight();
            }
        }
    }

    /**
     * 新人快速进入
     */
    public void initNewUser() {
        // The result arrives in getNewerTask(PropsShowEntity).
        if (presenter != null) {
            presenter.getNewerTask(0);
        }
    }

    /**
     * Hides the title, hint and top layout while a card detail is up. endPop shows them again.
     */
    private void beginPop() {
        titleLayout.setVisibility(View.INVISIBLE);
        hintTv.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * This reads entry 0 and so needs at least one match; entries 1 and 2 are read only when
     * present. Holiday icons come back only in holiday mode.
     */
    public void endPop() {
        titleLayout.setVisibility(View.VISIBLE);
        hintTv.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        if (Configs.isHoliday) {
            redTopIcon.setVisibility(View.VISIBLE);
            blueTopIcon.setVisibility(View.VISIBLE);
            yellowTopIcon.setVisibility(View.VISIBLE);
        }
        if (cardsList.get(0).getUser().getOnline() == 0) {
            redOnline.setVisibility(View.INVISIBLE);
        } else {
            redOnline.setVisibility(View.VISIBLE);
        }
        if (cardsList.size() < 2 || cardsList.get(1).getUser().getOnline() == 0) {
            yellowOnline.setVisibility(View.INVISIBLE);

        } else {
            yellowOnline.setVisibility(View.VISIBLE);
        }
        // 只有两张卡片时没有蓝色卡片
        if (cardsList.size() > 2) {
            if (cardsList.get(2).getUser().getOnline() == 0) {
                blueOnline.setVisibility(View.INVISIBLE);
            } else {
                blueOnline.setVisibility(View.VISIBLE);
            }
        }
    }

    final void openIm(final MatchEntity.ListBean.UserBean userBean) {
        // Builds an intent for this app's own package with the conversation-click action, carrying
        // the conversation id and the peer's id, name and avatar. It launches only when a
        // conversation exists. A missing target activity is logged, not thrown.
        try {
            Intent anyChatIntent = new Intent();
            anyChatIntent.setPackage(getActivity().getPackageName());
            anyChatIntent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            anyChatIntent.addCategory("android.intent.category.DEFAULT");
            if (conversation != null) {
                LogUtils.d(TAG, "AVIMConversationsQuery sys  AVIMConversationsQuery sys done done conversation" + conversation.getConversationId());
                // Stores the peer's avatar, id and nickname in ChatUtils before the chat screen
                // starts.
                ChatUtils.setReverse(userBean.getAvatar(), userBean.get_id(), userBean.getNickname());
                anyChatIntent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
                anyChatIntent.putExtra(LCIMConstants.REVERSE_ID, userBean.get_id());
                anyChatIntent.putExtra(LCIMConstants.CURRENT_ID, LoginShared.getLoginShared(mContext).getId());
                anyChatIntent.putExtra(LCIMConstants.REVERSE_NAME, userBean.getNickname());
                anyChatIntent.putExtra(LCIMConstants.REVERSE_AVATAR, userBean.getAvatar());
                startActivity(anyChatIntent);
            }
        } catch (ActivityNotFoundException e) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
        }

    }

    private void initChat(final MatchEntity.ListBean.UserBean userBean) {
        // Creates a conversation with the chosen user, named "clientId & userId", and opens it in
        // openIm. It uses MainActivity's client when there is one. If that attempt fails, it opens
        // a client through LCChatKit and tries once more. Without a client, it opens one first.
        // Any later failure shows the network-error toast.
        clientId = LoginShared.getLoginShared(mContext).getId();
        if (MainActivity.avimClient != null) {
            MainActivity.avimClient.createConversation(Arrays.asList(userBean.get_id()),
                    clientId + " & " + userBean.get_id(), null, new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation avimConversation, AVIMException e) {
                            if (e == null) {
                                conversation = avimConversation;
                                openIm(userBean);
                            } else {
                                LogUtils.d(TAG, "AVIMConversationsQuery sys  initChat done done xxx" + e.getMessage());
                                LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
                                    @Override
                                    public void done(AVIMClient avimClient, AVIMException e) {
                                        if (e == null) {
                                            avimClient.createConversation(Arrays.asList(userBean.get_id()),
                                                    clientId + " & " + userBean.get_id(), null, new AVIMConversationCreatedCallback() {
                                                        @Override
                                                        public void done(AVIMConversation avimConversation, AVIMException e) {
                                                            if (e == null) {
                                                                conversation = avimConversation;
                                                                openIm(userBean);
                                                            } else {
                                                                toast();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            toast();
                                        }
                                    }
                                });
                            }
                            // Runs after both the success and the failure branch, including while
                            // the retry is still pending.
                            LogUtils.d(TAG, "AVIMConversationsQuery sys  initChat done done" + clientId + " & " + userBean.get_id());
                        }
                    });
        } else {
            // No shared client exists, so the login id is used to open one before the conversation
            // is created.
            LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        avimClient.createConversation(Arrays.asList(userBean.get_id()),
                                clientId + " & " + userBean.get_id(), null, new AVIMConversationCreatedCallback() {
                                    @Override
                                    public void done(AVIMConversation avimConversation, AVIMException e) {
                                        if (e == null) {
                                            conversation = avimConversation;
                                            openIm(userBean);
                                        } else {
                                            toast();
                                        }
                                    }
                                });
                    } else {
                        toast();
                    }
                }
            });

        }

    }
}
