package cn.leancloud.chatkit.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMInputBottomBarLocationClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarOfflineQuestionClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarPropsClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarQuestionClickEvent;
import cn.leancloud.chatkit.presenter.contract.IConversationAcitvityPresenter;
import cn.leancloud.chatkit.presenter.implement.ConversationActivityPresenter;
import cn.leancloud.chatkit.presenter.view.ConversationActivityView;
import cn.leancloud.chatkit.utils.IOnFocusListenable;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.ShareActionUtils;
import cn.leancloud.chatkit.utils.ShareListener;
import cn.leancloud.chatkit.utils.event.LocationEvent;
import cn.leancloud.chatkit.utils.event.OfflineQuestionEvent;
import cn.leancloud.chatkit.utils.event.PropsEvent;
import cn.leancloud.chatkit.utils.event.QuestionEvent;
import cn.leancloud.chatkit.view.PermissionListener;
import cn.leancloud.im.v2.AVIMConversation;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The one-to-one chat screen, opened by the implicit intent CONVERSATION_ITEM_CLICK_ACTION with the
 * extras CONVERSATION_ID, REVERSE_ID, CURRENT_ID, REVERSE_NAME and REVERSE_AVATAR. It hosts
 * LCIMConversationFragment, shows the peer's name as title, offers share / block / report from its
 * menu button and passes the picks of the question, location and props screens to the fragment as
 * input-bar events.
 */
public class LCIMConversationActivity extends BaseActivity implements OnMenuSelectListener, UMShareListener, ShareListener, ConversationActivityView, PermissionListener {
    public String TAG = LCIMConversationActivity.class.getSimpleName();

    /**
     * Request code of the props card list started from the props dialog; on return the fragment
     * reloads the user's cards.
     */
    public static int REFRESH_CARD_CODE = 3113;
    /**
     * Request code of the report screen.
     */
    public static int REPORT_CODE = 3112;
    /**
     * Set by the report screen once the report went through (it also blocks the peer); the chat
     * then closes when it comes back to the front.
     */
    public static boolean reportSuccess = false;

    public static String[] audioPermission = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public LCIMConversationFragment conversationFragment;
    public String reverseId;
    public IConversationAcitvityPresenter presenter;
    public Context mContext;
    public ShareActionUtils shareUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcim_conversation_activity);
        setImmersiveStatusBar();
        this.mContext = this;

        EventBus.getDefault().register(this);
        conversationFragment = (LCIMConversationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_chat);
        presenter = new ConversationActivityPresenter(this, this);
        initBackBtn();
        initMenuBtn();
        shareUtils = new ShareActionUtils(this, this);
        shareUtils.setShareListener(this);
        initByIntent(getIntent());
    }

    /**
     * Without a logged-in client the activity finishes at once; without a conversation id too.
     */
    private void initByIntent(Intent intent) {
        if (LCChatKit.getInstance().getClient() == null) {
            showToast("please login first!!!");
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (null != extras && extras.containsKey(LCIMConstants.CONVERSATION_ID)) {
            String conversationId = extras.getString(LCIMConstants.CONVERSATION_ID);
            reverseId = extras.getString(LCIMConstants.REVERSE_ID);
            String reverseName = extras.getString(LCIMConstants.REVERSE_NAME);
            String reverseAvatar = extras.getString(LCIMConstants.REVERSE_AVATAR);
            LogUtils.d(TAG, "initByIntent " + conversationId + " reverseId " + reverseId + " currentId "
                    + extras.getString(LCIMConstants.CURRENT_ID));
            conversationFragment.setReverseId(reverseId, reverseName, reverseAvatar);
            initTitle(reverseName);
            updateConversation(LCChatKit.getInstance().getClient().getConversation(conversationId));
        } else {
            showToast("memberId or conversationId is needed");
            finish();
        }
    }

    /**
     * A null conversation is ignored. The fragment gets it before it is cached.
     */
    public void updateConversation(final AVIMConversation conversation) {
        if (null != conversation) {
            conversationFragment.setConversation(conversation);
            LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
        }
    }

    /**
     * The title bar's right button lists share (-1), block (0) and report (1); the pick goes to
     * selectTip.
     */
    private void initMenuBtn() {
        Button menuBtn = findViewById(R.id.right_btn);
        menuBtn.setVisibility(View.VISIBLE);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext)
                        .setItems(new String[]{"分享", "拉黑", "举报"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectTip(which - 1);
                            }
                        })
                        .show();
            }
        });
    }

    public void initTitle(String reverseName) {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(reverseName);
    }

    /**
     * Opening another conversation while this screen is on top swaps it in place.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initByIntent(intent);
    }

    /**
     * After a successful report the peer is blocked already, so the chat closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (reportSuccess) {
            reportSuccess = false;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * -1 shares, 0 blocks the peer (the screen closes once the server agreed) and 1 opens the
     * report screen. Any other value is ignored.
     */
    @Override
    public void selectTip(int type) {
        if (type == -1) {
            shareUtils.share();
        } else if (type == 0) {
            presenter.changeStatus(reverseId);
        } else if (type == 1) {
            openReport();
        }
    }

    /**
     * The report screen is found by its action and category.
     */
    private void openReport() {
        Intent intent = new Intent("ReportAction");
        intent.addCategory("ReportState");
        intent.putExtra("reverseId", reverseId);
        startActivityForResult(intent, REPORT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CARD_CODE) {
            conversationFragment.refreshCards();
        }
    }

    private String getTag() {
        return conversationFragment.imConversation == null ? null : conversationFragment.imConversation.getConversationId();
    }

    /**
     * The picked location goes to the fragment as a bottom-bar event with action 2.
     */
    @Subscribe
    public void onEvent(LocationEvent event) {
        EventBus.getDefault().post(new LCIMInputBottomBarLocationClickEvent(2, event.getTitle(), event.getContent(), event.getLatitude(), event.getLongitude(), getTag()));
    }

    /**
     * A picked question goes to the fragment with action 7.
     */
    @Subscribe
    public void onEvent(QuestionEvent questionEvent) {
        EventBus.getDefault().post(new LCIMInputBottomBarQuestionClickEvent(7, questionEvent.getType(), questionEvent.getQuestion(), questionEvent.getAnswer(), getTag()));
    }

    /**
     * A picked offline question goes to the fragment with action 9.
     */
    @Subscribe
    public void onEvent(OfflineQuestionEvent questionEvent) {
        EventBus.getDefault().post(new LCIMInputBottomBarOfflineQuestionClickEvent(9, questionEvent.getType(), questionEvent.getQuestion(), questionEvent.getAnswer(), getTag()));
    }

    /**
     * A picked prop card goes to the fragment with action 8.
     */
    @Subscribe
    public void onEvent(PropsEvent propsEvent) {
        EventBus.getDefault().post(new LCIMInputBottomBarPropsClickEvent(8, propsEvent.getType(), getTag()));
    }

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        shareUtils.release();
    }

    @Override
    public void loading(String message) {
    }

    /**
     * The peer is blocked; the chat closes.
     */
    @Override
    public void changeStatus() {
        finish();
    }

    @Override
    public void dismissDialog() {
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
    public void onStart(SHARE_MEDIA share_media) {
    }

    /**
     * Shares a web card with the launcher icon as its image to the chosen platform.
     */
    @Override
    public void share(SnsPlatform platform, SHARE_MEDIA shareStyle) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        UMImage image = new UMImage(mContext, bitmap);
        UMWeb web = new UMWeb("http://www.baidu.com", "什么风说明标题", "什么风说明文字", image);
        new ShareAction(this).withMedia(web).setPlatform(shareStyle).setCallback(this).share();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (conversationFragment instanceof IOnFocusListenable) {
            ((IOnFocusListenable) conversationFragment).onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Asks for the audio permissions when recording is not allowed yet.
     */
    @Override
    public void voicePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            initPermission(audioPermission,
                    "需要以下权限",
                    "允许手机开启录音权限",
                    0
            );
        }
    }
}
