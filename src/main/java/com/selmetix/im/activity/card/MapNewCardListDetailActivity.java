/*
 * Shows the matched people passed in the launching Intent as pages of a cover-flow pager, plays a
 * shared-element and fade entry animation, and lets the user open a chat with the person on the
 * current page. onCreate reads the "CardList" and "index" extras into matchList and currentPeople,
 * then builds one MapCardDetailFragment per entry, and creates the presenter last. currentPeople
 * is shared state: the page callbacks overwrite it, and formatBackground, the fade-end Runnable,
 * attentImChat and openChat all use it as an index into matchList. A button tap through selectBtn
 * sends an action record through the presenter, then creates a conversation and starts the chat
 * screen, whose result finishes this activity.
 */
package com.selmetix.im.activity.card;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.OnCardChangeListener;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.SharePopUtils;
import cn.leancloud.chatkit.utils.event.MatchEntity;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.fragment.MainFragment;
import com.selmetix.im.fragment.mapDetail.MapCardDetailFragment;
import com.selmetix.im.presenter.contract.IMapCardListDetailPresenter;
import com.selmetix.im.presenter.implement.MapCardListDetailPresenter;
import com.selmetix.im.presenter.view.MapCardListDetailView;
import com.selmetix.im.utils.MatchUtils;
import com.selmetix.im.widget.bigview.CoverFlowViewPager;
import com.selmetix.im.widget.bigview.OnPageSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapNewCardListDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnPageSelectListener, OnCardChangeListener, MapCardListDetailView, OnMenuSelectListener {
    /**
     * Request code for the chat screen started in openIm; onActivityResult finishes this activity
     * whenever a result arrives with this code, whatever the result code.
     */
    public static final int REQUEST_SELECT_PEOPLE = 1345;
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.back_btn)
    public Button backIv;
     @BindView(R.id.cover_view)
    public CoverFlowViewPager coverViewPager;
     @BindView(R.id.vp_conver_flow)
    public ViewPager customViewPager;
     @BindView(R.id.other_image)
    public RoundedImageView otherImageView;
     @BindView(R.id.star_tv)
    public TextView starTv;
     @BindView(R.id.name_tv)
    public TextView nameTv;
     @BindView(R.id.desc_tv)
    public TextView descTv;
      @BindView(R.id.button_layout)
    public ImageView buttonLayout;

    @BindView(R.id.animation_layout)
    public FrameLayout animationLayout;
     @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

     @BindView(R.id.color_layout)
    public LinearLayout colorLayout;


    @BindView(R.id.back_img)
    public View backImage;

    public String TAG = MapNewCardListDetailActivity.class.getSimpleName();
    /**
     * initData replaces this list with the "CardList" extra; list positions match pager page
     * positions, so currentPeople indexes straight into it.
     */
    public ArrayList<MatchEntity.ListBean> matchList = new ArrayList<>();
    /**
     * Starts as the "index" extra, defaulting to 0, and is overwritten by onPageSelected, select
     * and selectTip as the user pages.
     */
    public int currentPeople = 0;
    public Context mContext;
    public int mScreenWidth;
    /**
     * Holds one fragment per matchList entry in the same order, so page i shows matchList.get(i).
     */
    public List<MapCardDetailFragment> mViewList = new ArrayList<>();
    public IMapCardListDetailPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Content transitions must be requested before any content is added; calling
        // requestFeature after setContentView throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_new_card_list_detail_layout);
        mContext = this;
        initBackBtn();
        initTitle();
        // initData must run before initView, because initView builds pages from the matchList that
        // initData fills.
        initData();
        initView();
        initUserInfo();
        // The presenter is assigned last, so it stays null if anything above throws; onDestroy
        // checks for null for that reason.
        presenter = new MapCardListDetailPresenter(this, this);
    }

    private void initUserInfo() {
        if (matchList.size() == 0) {
            return;
        }
    }

    private void formatBackground() {
        LogUtils.d(TAG, "formatBackground currentPeople" + currentPeople);
        // Only indexes 0, 1 and 2 have a colour scheme; any other index leaves both backgrounds as
        // the layout defines them.
        if (currentPeople == 0) {
            colorLayout.setBackgroundResource(R.drawable.corners_blue_2_5_line_red);
            backImage.setBackgroundResource(R.mipmap.map_bottom_red);
        } else if (currentPeople == 1) {
            colorLayout.setBackgroundResource(R.drawable.corners_blue_2_5_line_yellow);
            backImage.setBackgroundResource(R.mipmap.map_bottom_yellow);
        } else if (currentPeople == 2) {
            colorLayout.setBackgroundResource(R.drawable.corners_blue_2_5_line_blue);
            backImage.setBackgroundResource(R.mipmap.map_bottom_blue);
        }
    }

    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // For example, three entries produce fragments 0, 1 and 2, each given its own index and
        // entry.
        for (int i = 0; i < matchList.size(); i++) {
            MapCardDetailFragment fragment = new MapCardDetailFragment();
            fragment.setData(i,matchList.get(i));
            LogUtils.d(TAG, "MapCardDetailFragment  i = " + i + "  " + matchList.get(i).getCards().size() + "  " + matchList.get(i).getCards().toString());
            mViewList.add(fragment);
        }
        // Passing currentPeople makes the pager open on the page chosen by the launching screen,
        // not on page 0.
        coverViewPager.setViewList(mViewList, getSupportFragmentManager(), currentPeople);
         coverViewPager.setOnPageSelectListener(this);
    }

    private void initData() {
        LogUtils.d(TAG, "MapCardListDetailActivity");
        if (getIntent() != null) {
            matchList = (ArrayList<MatchEntity.ListBean>) getIntent().getSerializableExtra("CardList");
            currentPeople = getIntent().getIntExtra("index", 0);
            // With an empty list this returns before any transition is installed, so the fade-end
            // Runnable that reveals the pager never runs.
            if (matchList.size() == 0) {
                return;
            }
            formatBackground();
            UserShared.getUserInfo(mContext);
            // currentPeople must be a valid index into matchList here, or get throws.
            MatchEntity.ListBean listBean = matchList.get(currentPeople);
            GlideUtils.showGlideUrlImageSmall(mContext, listBean.getUser().getAvatar(), R.mipmap.ic_launcher, otherImageView);
            descTv.setText("你们都" + listBean.getDesc());
            LogUtils.d(TAG, "MapNewCardListDetailActivity  listBean" + listBean.getDesc());
        } else {
            LogUtils.d(TAG, "MapCardListDetail");
        }
        // One ChangeBounds instance with a 500 ms duration serves all four shared-element
        // directions.
        ChangeBounds transition = new ChangeBounds();
        transition.setDuration(500);
        getWindow().setSharedElementEnterTransition(transition);//设置进入共享动画
        getWindow().setSharedElementExitTransition(transition);//设置退出共享动画
        getWindow().setSharedElementReenterTransition(transition);//设置再次进入共享动画
        getWindow().setSharedElementReturnTransition(transition);//设置返回共享动画

        getWindow().setSharedElementsUseOverlay(true);
        Fade fade = new Fade();
        fade.setDuration(500);//设置动画时间
        fade.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                LogUtils.d(TAG, "intoFade intoFade");
                // Posting to mHander defers the view updates until after the transition callback
                // returns. The Handler is created with no Looper argument during field
                // initialisation, so it runs on the thread that built the activity.
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        MatchEntity.ListBean listBean = matchList.get(currentPeople);
                        GlideUtils.showGlideUrlImageSmall(mContext, listBean.getUser().getAvatar(), R.mipmap.ic_launcher, otherImageView);
                        // A TextView applies its filters in setText, so a nickname longer than 10
                        // characters is cut: "ABCDEFGHIJKL" shows as "ABCDEFGHIJ".
                        nameTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        nameTv.setText(listBean.getUser().getNickname());
                        // Gender 1 selects the first label; any other value, including 0, selects
                        // the second.
                        String tip = listBean.getUser().getGender() == 1 ? "男" : "女";
                        starTv.setText(tip + "·" + listBean.getUser().getAge() + "·" + listBean.getUser().getAstroName());

                        // The pager only becomes visible once the fade ends; onBackPressed
                        // reverses this swap before the exit animation.
                        animationLayout.setVisibility(View.GONE);
                        coverViewPager.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

        getWindow().setEnterTransition(fade);
    }


    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        view.getId();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int currentPeople) {
        LogUtils.d(TAG, "onPage onPageSelected" + currentPeople);
        // The parameter shadows the field, so the field must be qualified with this.
        this.currentPeople=currentPeople;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public Handler mHander = new Handler();

    @Override
    public void select(int position) {
        currentPeople = position;
        // Also writes the selection into MainFragment's static currentIndex, which is shared
        // across the whole process.
        MainFragment.currentIndex = currentPeople;
    }

    @Override
    public void selectTip(int position) {
        currentPeople = position;
        MainFragment.currentIndex = currentPeople;
    }

    /**
     * The position argument is logged only; the chat target comes from currentPeople.
     */
    @Override
    public void selectBtn(int position) {
        LogUtils.d(TAG, "selectBtn selectBtn position" + position);
        attentImChat();

    }

    private void attentImChat() {
        if (matchList.size() == 0) {
            return;
        }
        // uid stays null and cardList stays empty if currentPeople is outside 0..2, and the
        // presenter receives those values. For index 1, uid is the second user's id and cardList
        // holds the ids of that user's cards.
        String uid = null;
        ArrayList<String> cardList = new ArrayList<>();
        if (currentPeople == 0) {
            uid = matchList.get(0).getUser().get_id();
            List<MatchEntity.ListBean.CardsBean> dataBeans = matchList.get(0).getCards();
            for (MatchEntity.ListBean.CardsBean dataBean : dataBeans) {
                cardList.add(dataBean.get_id());
            }
        } else if (currentPeople == 1) {
            uid = matchList.get(1).getUser().get_id();
            List<MatchEntity.ListBean.CardsBean> dataBeans = matchList.get(1).getCards();
            for (MatchEntity.ListBean.CardsBean dataBean : dataBeans) {
                cardList.add(dataBean.get_id());
            }
        } else if (currentPeople == 2) {
            uid = matchList.get(2).getUser().get_id();
            List<MatchEntity.ListBean.CardsBean> dataBeans = matchList.get(2).getCards();
            for (MatchEntity.ListBean.CardsBean dataBean : dataBeans) {
                cardList.add(dataBean.get_id());
            }
        }
        // The record request and the conversation creation both start here without waiting for
        // each other.
        presenter.getActionRecord(uid, cardList);
        openChat();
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

    @Override
    public void initStatusBar(Context context) {
        LinearLayout lay = findViewById(R.id.status_bar);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lay.getLayoutParams();
        layoutParams.setMargins(0, CommonUtil.getStatusBarHeight(context), 0, 0);
        lay.setLayoutParams(layoutParams);
    }

    public void initTitle(String title) {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
    }

    private void showMenu() {

    }

    private void openChat() {
        MatchUtils.setRefresh(true);
        String clientId = LoginShared.getLoginShared(mContext).getId();
        final MatchEntity.ListBean.UserBean otherUser = matchList.get(currentPeople).getUser();
        String otherId = otherUser.get_id();
        // The member list holds only the other user, and the conversation name joins both ids,
        // such as "a1 & b2". The callback may run later, so clientId and otherUser are captured as
        // effectively final locals.
        LCChatKit.getInstance().getClient().createConversation(Arrays.asList(otherId), clientId + " & " + otherId, null, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {
                // If no conversation comes back, the error message is shown to the user and the
                // log line runs. No chat screen opens.
                if (avimConversation != null) {
                    openIm(clientId, otherUser, avimConversation);
                } else if (e != null) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                LogUtils.d(TAG, "initChat initChat done done" + clientId + " & " + otherId);

            }
        });
    }

    /**
     * The intent is resolved by action and default category within this app's own package only. If
     * nothing matches, the exception is logged and this activity stays open.
     */
    private void openIm(String clientId, MatchEntity.ListBean.UserBean dataBean, AVIMConversation avimConversation) {
        try {
            Intent intent = new Intent();
            intent.setPackage(getPackageName());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            LogUtils.d(TAG, "initChat initChat done done conversation" + avimConversation.getConversationId());
            ChatUtils.setReverse(dataBean.getAvatar(), dataBean.get_id(), dataBean.getNickname());
            intent.putExtra(LCIMConstants.CONVERSATION_ID, avimConversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, dataBean.get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, clientId);
            intent.putExtra(LCIMConstants.REVERSE_NAME, dataBean.getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, dataBean.getAvatar());
            // Starting for a result means that returning from the chat screen finishes this
            // activity through onActivityResult.
            startActivityForResult(intent, REQUEST_SELECT_PEOPLE);
        } catch (ActivityNotFoundException e) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
        }
    }



    @Override
    public void changeCard(int currentIndex) {
        if (currentPeople == 0) {
        }
        LogUtils.d(TAG, "changeCard currentPeople" + currentPeople + "  " + currentIndex + "  currentIndex ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes fall through with no action beyond the superclass call.
        switch (requestCode) {
            case REQUEST_SELECT_PEOPLE:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the text and showing the animation layout restores the pre-fade state, so the
        // return transition animates the placeholder instead of the pager.
        nameTv.setText("");
        starTv.setText("");
        descTv.setText("");
        animationLayout.setVisibility(View.VISIBLE);
        coverViewPager.setVisibility(View.GONE);
        // finishAfterTransition plays the shared-element return transition before the activity
        // closes.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same onBackPressed. Returning false without calling super
        // keeps the default back handling from running a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // This stops the presenter's pending work, such as the request started by
            // getActionRecord, after the activity is gone.
            presenter.cancelDisposable();
        }
    }

    @Override
    public void getActionRecord() {

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Nothing runs when the SharePopUtils preference is non-zero.
            if (SharePopUtils.getSharePreference(mContext) != 0) {
                return;
            }
            // A height of 0 means the pager has not been laid out yet; window focus usually
            // arrives after layout, which is why the measuring happens here.
            if (customViewPager.getHeight() == 0) {
                return;
            }
            if (SharePopUtils.currentStep == 1) {
                int offset = CommonUtil.dip2px(mContext, 20);
                // The left edge is the pager width minus 50 dp, as converted by CommonUtil.dip2px,
                // and the top is the pager's bottom edge.
                int pagerLeft = customViewPager.getWidth() - CommonUtil.dip2px(mContext, 50);
                int pagerTop = customViewPager.getTop() + customViewPager.getHeight();
                int pagerWidth = CommonUtil.dip2px(mContext, 50);

            }
        }
    }


}
