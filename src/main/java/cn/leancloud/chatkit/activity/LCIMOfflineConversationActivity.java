/*
 * Hosts the offline chat fragment, resolves which conversation it shows from the launching intent,
 * and keeps the fragment, action bar and title in step with it. A peer id makes a one-member
 * conversation through the chat client, while a conversation id looks one up on the client and
 * also sets the peer id, name and message type on the fragment. Picker events arriving on EventBus
 * are re-posted as bottom-bar click events tagged with the current conversation id. Menu choices
 * lead to sharing, a presenter status change or a report screen whose result also triggers that
 * change; the presenter's changeStatus callback closes the activity. onCreate must register on
 * EventBus and find the fragment before initByIntent runs, because initByIntent writes into the
 * fragment.
 */
package cn.leancloud.chatkit.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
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
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.MapUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.ShareActionUtils;
import cn.leancloud.chatkit.utils.ShareListener;
import cn.leancloud.chatkit.utils.event.LocationEvent;
import cn.leancloud.chatkit.utils.event.OfflineQuestionEvent;
import cn.leancloud.chatkit.utils.event.PropsEvent;
import cn.leancloud.chatkit.utils.event.QuestionEvent;
import cn.leancloud.chatkit.view.PermissionListener;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMTemporaryConversation;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LCIMOfflineConversationActivity extends BaseActivity implements OnMenuSelectListener, UMShareListener, ShareListener, ConversationActivityView, PermissionListener {
    public String TAG = LCIMOfflineConversationActivity.class.getSimpleName();
    /**
     * Found in onCreate from the layout; both branches of initByIntent and getTag call into it, so
     * it must be set before either runs.
     */
    public LCIMOfflineConversationFragment conversationFragment;
    /**
     * Set only on the conversation-id branch of initByIntent; after a peer-id launch it stays null
     * and is passed as null to the presenter and the report screen.
     */
    public String reverseId;
    public IConversationAcitvityPresenter presenter;
    public Context mContext;
    /**
     * Request code that onActivityResult matches to recognise the report screen's result.
     */
    public static int REPORT_CODE = 3112;
    /**
     * Passed as one batch to initPermission by voicePermission.
     */
    public static String[] audioPermission = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public ShareActionUtils shareUtils;

    /**
     * Routing tag for every re-posted bottom-bar event; it reads the fragment's conversation, so
     * it relies on updateConversation having already given the fragment one.
     */
    private String getTag() {
        return conversationFragment.imConversation.getConversationId();
    }

    /**
     * With no logged-in client the activity closes at once. PEER_ID wins when both ids are
     * present, and an intent with no extras changes nothing, leaving the current conversation in
     * place.
     */
    private void initByIntent(Intent intent) {
        Log.d(TAG, "initByIntent " + LCChatKit.getInstance());
        if (LCChatKit.getInstance().getClient() == null) {
            showToast("please login first!!!");
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (null != extras) {
            if (extras.containsKey(LCIMConstants.PEER_ID)) {
                String memberId = extras.getString(LCIMConstants.PEER_ID);
                this.getConversation(memberId);
            } else if (extras.containsKey(LCIMConstants.CONVERSATION_ID)) {
                String conversationId = extras.getString(LCIMConstants.CONVERSATION_ID);
                reverseId = extras.getString(LCIMConstants.REVERSE_ID);
                String currentId = extras.getString(LCIMConstants.CURRENT_ID);
                String reverseName = extras.getString(LCIMConstants.REVERSE_NAME);
                String msgType = extras.getString(LCIMConstants.MESSAGE_TYPE);
                conversationFragment.setReverseId(reverseId, reverseName, msgType);
                // updateConversation skips a null result, so an unknown id leaves the fragment
                // without a conversation while the title is still set.
                updateConversation(LCChatKit.getInstance().getClient().getConversation(conversationId));
                initTitle(reverseName);
                LogUtils.d(TAG, "LCIMConversationFragment " + "conversationFragment" + reverseId + "  reverseName " + reverseName);
            } else {
                showToast("memberId or conversationId is needed");
                finish();
            }
        }
    }

    /**
     * Asks the client for a unique conversation with just this member, an empty name and no
     * attributes; on failure only a toast is shown and the activity stays open.
     */
    public void getConversation(String memberId) {
        LCChatKit.getInstance().getClient().createConversation(Arrays.asList(memberId), "", null, false, true, new AVIMConversationCreatedCallback() {

            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {
                if (null != e) {
                    showToast(e.getMessage());
                } else {
                    updateConversation(avimConversation);
                }
            }
        });
    }


    /**
     * Called from the name callback in updateConversation; a null name keeps the current title but
     * still enables the up arrow.
     */
    public void initActionBar(String title) {
        ActionBar actionBar = this.getSupportActionBar();
        if (null != actionBar) {
            if (title != null) {
                actionBar.setTitle(title);
            }
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            finishActivity(-1);
        }
    }

    /**
     * Sends the layout's back button through onBackPressed, so it behaves like the system back
     * key.
     */
    @Override
    public void initBackBtn() {
        Button backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMOfflineConversationActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Used only on the conversation-id branch, with the peer name from the extras.
     */
    public void initTitle(String reverseName) {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(reverseName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcim_offline_conversation_activity);
        setImmersiveStatusBar();
        this.mContext = this;

        // Paired with the unregister in onDestroy; it has to come before initByIntent so events
        // posted while the conversation loads are received.
        EventBus.getDefault().register(this);
        conversationFragment = (LCIMOfflineConversationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_chat);
        conversationFragment.setHasOptionsMenu(true);
        presenter = new ConversationActivityPresenter(this, this);
        // initByIntent may call finish, but onCreate keeps going, so the back button and share
        // helper are still set up.
        initByIntent(getIntent());
        initBackBtn();
        // The activity is both the share helper's host and its listener, so menu share choices
        // come back through share(platform, shareStyle).
        shareUtils = new ShareActionUtils(this,this);
        shareUtils.setShareListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void setImmersiveStatusBar(){
        // 这里设置的是显示在状态栏的白色背景的情况
        Window window = getWindow();
        // 首先使 ChildView 不预留空间
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This flag set is replaced by the later setSystemUiVisibility call, which leaves
        // LAYOUT_FULLSCREEN with LIGHT_STATUS_BAR.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 自己来绘制顶部状态栏
        window.setStatusBarColor(Color.TRANSPARENT);
        // 状态栏前景色变黑
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns the intent handling on the existing fragment; reverseId only changes if the new
        // intent takes the conversation-id branch.
        initByIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API for this activity and stops EventBus delivery to it once it is
        // destroyed.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LocationEvent event) {
        // The returned map URL is not kept; only the event's coordinates and text travel on in the
        // posted event.
        MapUtils.getMapUrl(event.getLatitude(), event.getLongitude());
        EventBus.getDefault().post(new LCIMInputBottomBarLocationClickEvent(2, event.getTitle(), event.getContent(), event.getLatitude(), event.getLongitude(), getTag()));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectTip(int type) {
        LogUtils.d(TAG, "select select clickId" + type);
        if (type == -1) {
            share();
        } else if (type == 0) {
            presenter.changeStatus(reverseId);
        } else if (type == 1) {
            openReport();
        }
    }

    private void share() {
        shareUtils.share();
    }




    private void openReport() {
        // Implicit intent matched by action and category, so any activity that declares both can
        // receive the peer id.
        Intent intent = new Intent("ReportAction");
        intent.addCategory("ReportState");
        intent.putExtra("reverseId", reverseId);
        startActivityForResult(intent, REPORT_CODE);
    }

    /**
     * A null conversation is ignored. Otherwise the fragment gets it, its id goes into the
     * conversation cache, and its display name is fetched asynchronously to set the action bar
     * title; a failed name lookup is only logged.
     */
    public void updateConversation(final AVIMConversation conversation) {
        if (null != conversation) {
            if (conversation instanceof AVIMTemporaryConversation) {
                AVIMTemporaryConversation temporaryConversation = (AVIMTemporaryConversation) conversation;
                // Only temporary conversations report an expiry flag; it is printed and not acted
                // upon.
                System.out.println("Conversation expired flag: " + temporaryConversation.isExpired());
            }
            conversationFragment.setConversation(conversation);
            LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
            LCIMConversationUtils.getConversationName(conversation, new AVCallback<String>() {
                @Override
                public void internalDone0(String s, AVException e) {
                    if (null != e) {
                        LCIMLogUtils.logException(e);
                    } else {
                        initActionBar(s);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REPORT_CODE) {
            LogUtils.d(TAG, "onActivityResult " + "requestCode" + requestCode);
            // Any result from the report screen, including a cancel, triggers the status change,
            // since resultCode is never checked.
            presenter.changeStatus(reverseId);
        }
    }

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The share helper is released on each configuration change this activity handles itself.
        shareUtils.release();
    }

    @Override
    public void loading(String message) {

    }

    /**
     * Presenter callback after a status change succeeds; it closes the chat.
     */
    @Override
    public void changeStatus() {
        finish();
    }

    @Override
    public void error(String message, int errorType) {
        super.error(message, errorType);
    }

    @Override
    public void dismissDialog() {

    }

    @Subscribe
    public void onEvent(QuestionEvent questionEvent) {
        LogUtils.d(TAG, "LCIM" + "ConversationActivity " + "questionEvent");
        EventBus.getDefault().post(new LCIMInputBottomBarQuestionClickEvent(7, questionEvent.getType(), questionEvent.getQuestion(), questionEvent.getAnswer(), getTag()));
    }


    @Subscribe
    public void onEvent(OfflineQuestionEvent questionEvent) {
        LogUtils.d(TAG, "LCIM" + "ConversationActivity " + "questionEvent");
        EventBus.getDefault().post(new LCIMInputBottomBarOfflineQuestionClickEvent(9, questionEvent.getType(), questionEvent.getQuestion(), questionEvent.getAnswer(), getTag()));
    }


    @Subscribe
    public void onEvent(PropsEvent propsEvent) {
        LogUtils.d(TAG, "LCIM" + "ConversationActivity " + "propsEvent");
        EventBus.getDefault().post(new LCIMInputBottomBarPropsClickEvent(8, propsEvent.getType(), getTag()));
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
     * Only shareStyle picks the target; the web card uses the launcher icon as its thumbnail and
     * reports progress to the empty UMShareListener callbacks above.
     */
    @Override
    public void share(SnsPlatform platform, SHARE_MEDIA shareStyle) {
        //创建要分享的本地的图片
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

    @Override
    public void voicePermission() {
        LogUtils.d(TAG, "voicePermission " + "voicePermission xxxxxx");
        // 如果还没有授权，则请求授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            initPermission(audioPermission,
                    "需要以下权限",
                    "允许手机开启录音权限",
                    0
            );
        }
    }
}
