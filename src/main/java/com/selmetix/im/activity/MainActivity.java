/*
 * Main screen after sign-in, which also routes users who are not logged in or have not finished
 * registering to the login or registration screens. Otherwise onCreate builds four fragments into
 * a pager switched by the bottom radio buttons, then asks MainPresenter for the login check, CP
 * status, hello list and update info, and asks ChatServicePresenter for emoticons. The presenters
 * answer through the MainView and ChatServiceView callbacks, which push data into the fragments
 * and into static shared state such as avimClient, conversation, ChatUtils.lockTimes and
 * RedPointUtils. EventBus events drive the CP countdown, hello-list reloads and red-dot updates.
 * Permission results resume the action that asked for them, and a clipboard listener picks up
 * invitation codes.
 */
package com.selmetix.im.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.event.UpdateEvent;
import cn.belrovio.event.WelcomeEvent;
import cn.belrovio.listener.IOnFocusListenable;
import cn.belrovio.listener.onGetLocation;
import cn.belrovio.listener.onPickPhoto;
import cn.belrovio.listener.onTakePhoto;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.UpdateUtils;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.widget.MarkdetDialogue;
import cn.belrovio.widget.dialogue.OnUpdateVersionListener;
import cn.belrovio.widget.dialogue.UpdateDialogue;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.listener.OnCommonListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.AVQuery;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LeanCloudApp;
import cn.leancloud.chatkit.okhttp.Configs;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.EmojiEntity;
import cn.leancloud.chatkit.okhttp.progress.ProgressDownloader;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.chatkit.utils.ChatListUtils;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.FanSoundPlayUtils;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.MainTabUtils;
import cn.leancloud.chatkit.utils.MsgSoundPlayUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.RedPointUtils;
import cn.leancloud.chatkit.utils.RefreshUtils;
import cn.leancloud.chatkit.utils.ShareEmoijiUtils;
import cn.leancloud.chatkit.utils.ShareHelpUtils;
import cn.leancloud.chatkit.utils.event.HelloClickEvent;
import cn.leancloud.chatkit.utils.event.HelloRefreshEvent;
import cn.leancloud.chatkit.utils.event.RedPointEvent;
import cn.leancloud.chatkit.utils.event.TimeEvent;
import cn.leancloud.chatkit.utils.event.map.AccidentEvent;
import cn.leancloud.chatkit.widgets.CustomViewPager;
import cn.leancloud.chatkit.widgets.FileUtils;
import cn.leancloud.chatkit.widgets.FragmentViewPagerAdapter;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMConversationsQuery;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;
import cn.leancloud.im.v2.callback.AVIMConversationQueryCallback;
import cn.leancloud.push.PushService;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.UMShareAPI;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.PersonCardSetActivity;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.base.utils.ChatService;
import com.selmetix.im.base.utils.UpdateAppService;
import com.selmetix.im.fragment.ChatFragment;
import com.selmetix.im.fragment.MainFragment;
import com.selmetix.im.fragment.PersonFragment;
import com.selmetix.im.fragment.SquareFragment;
import com.selmetix.im.presenter.contract.IChatServicePresenter;
import com.selmetix.im.presenter.contract.IMainPresenter;
import com.selmetix.im.presenter.implement.ChatServicePresenter;
import com.selmetix.im.presenter.implement.MainPresenter;
import com.selmetix.im.presenter.view.ChatServiceView;
import com.selmetix.im.presenter.view.MainView;
import com.selmetix.im.widget.SelectSexDialog;
import com.selmetix.im.widget.ShowCardPopwindow;
import com.selmetix.im.widget.firstpop.MatchEntitySize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the photo, location, dialog, popup-menu and presenter-view callbacks, so the
 * presenters, dialogs and card popup all report back into this activity.
 */
public class MainActivity extends BaseActivity implements MainView, onPickPhoto, onTakePhoto, onGetLocation, OnCommonDialogListener, OnMenuSelectListener, ChatServiceView {

    /**
     * Page indices in the pager, matching the order of fragmentList in initViewPager.
     * MainTabUtils.currentIndex uses its own numbering: the mine tab stores 4 and the card button
     * stores 2.
     */
    public static final int TAB_MAIN = 0;
    public static final int TAB_MAP = 1;
    public static final int TAB_CHAT = 2;
    public static final int TAB_MINE = 3;
    /**
     * Request codes for startActivityForResult and permission requests. Each permission code has
     * its own branch in onRequestPermissionsResult, which resumes the action that asked.
     */
    public static final int REQUEST_SELECT_POSITION = 1123;
    public static final int REQUEST_TAKE_PIC = 101;
    public static final int REQUEST_REFRESH_BPCC = 1199;
    public static final int REQUEST_REFRESH_NEW_PERSON = 414;
    public static final int REQUEST_VERIFY_CODE = 666;
    public static final String ENCODING = "UTF-8";
    public static String TAG = "MainActivity";
    public static int selectType = 1; //1 图库 2 拍照
    /**
     * Set only in initChatIm after the IM client opens without error. initChatSys does nothing
     * while it is still null.
     */
    public static AVIMClient avimClient;
    /**
     * Holds the system conversation restored from preferences. openIm starts a chat only while
     * this is non-null.
     */
    public static AVIMConversation conversation;
    /**
     * Mirrors the focus flag from the last getCpStatus. The TimeEvent handler clears it once the
     * countdown runs out, so the fragments are told about expiry only once.
     */
    public static Boolean refreshCpStatus = false;
    /**
     * Overwritten in initView with the real screen density.
     */
    public static int densityDpi = 3;
    /**
     * showUpdate requests update info only while this is 0.
     */
    public static int updateStatus = 0;
    /**
     * Filled with radioMain's bounds in onWindowFocusChanged, once the tab bar has been laid out.
     */
    public static MatchEntitySize matchEntity = new MatchEntitySize();
    public static int loginType = 0;
    public static final int cameraPermissionsRequestCode = 1111;
    public static final int locationPermissionsRequestCode = 1199;
    public static final int locationPermissionsRequestCode2 = 1299;
    public static final int locationPermissionsRequestCode3 = 1399;
    public static final int cardCameraPermissionsRequestCode = 1222;
    public static final int audioPermissionsRequestCode = 2222;
    public static final int picturePermissionsRequestCode = 1133;
    @BindView(R.id.radio_main)
    public RadioButton radioMain;
    @BindView(R.id.radio_chat)
    public RadioButton radioChat;
    @BindView(R.id.radio_mine)
    public RadioButton radioMine;
    @BindView(R.id.radio_button)
    public RadioButton radioButton;
    @BindView(R.id.radio_map)
    public RadioButton radioMap;
    @BindView(R.id.radiogroup)
    public RadioGroup radioGroup;
    @BindView(R.id.red_point)
    public View redPoint;
    /**
     * The list order fixes each fragment's page index, so it must stay in line with the TAB_
     * constants.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public IMainPresenter presenter;
    public IChatServicePresenter servicePresenter;
    public Context mContext;
    public ClipboardManager clipboardManager;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    public FragmentViewPagerAdapter adapter;
    /**
     * The camera writes its photo to this URI. onActivityResult reads it back from here, because
     * with EXTRA_OUTPUT set the image is not carried in the returned intent.
     */
    public Uri mTakePictureUri;
    public ShowCardPopwindow cardPopwindow;
    public String clientId;
    public int currentPosition = 0;
    public CustomViewPager viewpager;
    /**
     * Time of the last back press, used by onKeyDown for the press-twice-to-exit check.
     */
    public long mExitTime;
    public MainFragment mainFragment;
    public SquareFragment squareFragment;
    public ChatFragment chatFragment;
    public PersonFragment personFragment;
    public Boolean chatFirst = true;
    /**
     * Invitation code taken from the clipboard by getCodeFormBoard and sent to the presenter in
     * selectSure.
     */
    public String invitation = "";
    public UpdateDialogue updateDialogue;
    /**
     * Both handlers are created during activity construction on the main thread, so the runnables
     * posted to them run there.
     */
    public Handler mHandler = new Handler();
    public Handler refreshHander = new Handler();
    /**
     * Kept between getEmoticon and downloadData, so the version is stored only after the download
     * completes.
     */
    public EmojiEntity emojiEntity;
    /**
     * The latest CP status. The TimeEvent handler reuses it to mark focus as ended without a new
     * request.
     */
    public CurrentFocusEntity focusEntity;
    public Boolean isFirstPop = false;

    /**
     * Every crop goes to the same "cropped" file in the cache directory, which is overwritten each
     * time. The crop activity's result comes back as Crop.REQUEST_CROP and is handled by
     * handleCrop.
     */
    private void beginCrop(Uri source) {
        LogUtils.d(TAG, "Error reading image:     degree " + source.getPath());
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Runs from the clipboard listener and from onResume. If the clipboard has no text, it tells
     * mainFragment to start the new-user flow. Text that starts with the invitation prefix opens a
     * dialog, and this activity's selectSure and selectCancel handle the answer. Any other text is
     * only logged.
     */
    private void getCodeFormBoard() {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (clipboardManager.getText() == null) {
            mainFragment.initNewUser();
            return;
        }
        String code = clipboardManager.getText().toString();

        if (clipboardManager.getText() == null) {
            mainFragment.initNewUser();
            return;
        }
        // 剪贴板中以 smf# 开头的内容作为邀请码
        if (code.startsWith("smf#")) {
            // The prefix is removed first, then every remaining '#'. For example, "smf#AB12#"
            // becomes "AB12".
            invitation = code.replace("smf#", "");
            invitation = invitation.replace("#", "");
            MarkdetDialogue dialogue = new MarkdetDialogue(mContext, "是否将恋爱超市里选择过的人\n添加到聊天列表页中", "添加", "不添加");
            dialogue.setCommonDialogListener(this);
            dialogue.show();
            // Clears the clipboard after reading the code, so the next onResume does not offer the
            // same invitation again.
            clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
            clipboardManager.setText(null);
        }
        LogUtils.d(TAG, "getCodeFormBoard code" + code);

    }

    /**
     * For RESULT_OK, decodes the cropped image from the crop output URI and closes the stream in
     * the finally block even if decoding throws. A FileNotFoundException from openInputStream
     * propagates to onActivityResult, which logs it. Crop.RESULT_ERROR shows the crop error
     * message. Any other result code, such as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) throws FileNotFoundException {
        LogUtils.d(TAG, "onActivityResult refreshPosition" + resultCode);
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            InputStream inputStream = MainActivity.this.getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }
            }
            LogUtils.d(TAG, "handleCrop bitmap" + bitmap);
            // The upload name is the login id followed by the current time in milliseconds. For id
            // "u1" at millisecond 123 it is "u1123.png", so repeated uploads get distinct names.
            String photoPath = LoginShared.getLoginShared(this).getId() + System.currentTimeMillis() + ".png";

            personFragment.uploadPhotoView(photoPath, bitmap);
        } else if (resultCode == Crop.RESULT_ERROR) {
            showDialog(Crop.getError(result).getMessage());
        }
    }


    /**
     * Uses mContext, so onCreate must assign mContext before calling this.
     */
    private void initView() {
        viewpager = findViewById(R.id.view_pager);
        densityDpi = CommonUtil.getScreenDensity(this);
        // setCompoundDrawables draws a drawable using its existing bounds, so each holiday icon
        // gets its intrinsic minimum size via setBounds first. All five tab icons are swapped in
        // this branch.
        if (Configs.isHoliday) {
            Drawable drawable = getResources().getDrawable(R.drawable.selector_main_bottom_tab_first_holiday);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radioMain.setCompoundDrawables(null, drawable, null, null);

            Drawable drawable1 = getResources().getDrawable(R.drawable.selector_main_bottom_tab_second_holiday);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            radioMap.setCompoundDrawables(null, drawable1, null, null);

            Drawable drawable2 = getResources().getDrawable(R.drawable.selector_main_bottom_tab_third_holiday);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            radioButton.setCompoundDrawables(null, drawable2, null, null);

            Drawable drawable3 = getResources().getDrawable(R.drawable.selector_main_bottom_tab_forth_holiday);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            radioChat.setCompoundDrawables(null, drawable3, null, null);

            Drawable drawable4 = getResources().getDrawable(R.drawable.selector_main_bottom_tab_fifth_holiday);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            radioMine.setCompoundDrawables(null, drawable4, null, null);
        } else {
            // Outside holidays only the map tab icon is replaced, scaled to 36 dp wide by 25 dp
            // high.
            int imageH = CommonUtil.dip2px(mContext, 25.0f);
            int imageW = CommonUtil.dip2px(mContext, 36.0f);
            Drawable drawableMap = getResources().getDrawable(R.drawable.selector_main_bottom_tab_seconds);
            drawableMap.setBounds(0, 0, imageW, imageH);
            radioMap.setCompoundDrawables(null, drawableMap, null, null);
        }



    }

    /**
     * The four fragments must already be created. onCreate builds them just before calling this.
     */
    private void initViewPager() {
        fragmentList.add(mainFragment);
        fragmentList.add(squareFragment);
        fragmentList.add(chatFragment);
        fragmentList.add(personFragment);
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive, so the fragments stay attached
        // when the activity calls methods on them such as setCpStatus and refreshStarList.
        viewpager.setOffscreenPageLimit(4);

    }

    private void initChat() {
        final String clientId = LoginShared.getLoginShared(mContext).getId();
        LCChatKit.getInstance().getClient()
            .createConversation(Arrays.asList("5d4bbc9da320db0058ed3de3"),
                clientId + " & " + "5d4bbc9da320db0058ed3de3", null, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        LogUtils.d(TAG, "initChat initChat done done" + clientId + " & " + "5d4bbc9da320db0058ed3de3");
                    }
                });
    }

    /**
     * Called once from onCreate. If ChatService is already running, startService delivers another
     * start request to it rather than creating a second instance.
     */
    private void initTime() {
        Intent intent = new Intent();
        intent.setClass(mContext, ChatService.class);
        mContext.startService(intent);
    }

    /**
     * Opens the IM client for the logged-in id. On success it stores the client statically, then
     * reuses the system conversation cached in preferences or, if none is cached, queries the
     * service. On failure it only logs, and avimClient keeps its previous value.
     */
    private void initChatIm() {
        LogUtils.d(TAG, "avimClient init open " + clientId);
        LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                LogUtils.d(TAG, "avimClient init open over");
                if (e == null) {
                    MainActivity.avimClient = avimClient;
                    LogUtils.d(TAG, "avimClient init sucess " + MainActivity.avimClient);
                    conversation = ShareHelpUtils.getSharePreference(mContext);
                    if (conversation != null) {
                        initConversation(conversation);
                    } else {
                        initChatSys();
                    }
                } else {
                    LogUtils.d(TAG, "avimClient init exception " + e.getCode() + "  " + e.getCause());
                }
            }
        });
    }

    /**
     * Registers the system chat entry for this client, then takes the first service conversation
     * from the network. An empty or null list leaves the system conversation unset, and errors are
     * only logged.
     */
    private void initChatSys() {
        LogUtils.d(TAG, "avimClient sys initChatSys " + avimClient);
        if (avimClient == null) {
            return;
        }
        ChatListUtils.setSystemEntity(clientId);

        // 构造查询条件
        AVIMConversationsQuery conversationQuery = avimClient.getServiceConversationQuery();
        // NETWORK_ONLY skips the local query cache, so the result always comes from the server.
        conversationQuery.setQueryPolicy(AVQuery.CachePolicy.NETWORK_ONLY);
        // 执行查询
        conversationQuery.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                if (e == null) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    LogUtils.d(TAG, "avimClient sys name" + list.get(0).getName());
                    AVIMConversation conversation = list.get(0);
                    initConversation(conversation);
                } else {
                    LogUtils.d(TAG, "avimClient sys fail" + e.getMessage());
                }
            }
        });
    }

    /**
     * Saves the conversation to preferences, so the next initChatIm can skip the query. It then
     * copies the conversation's "name" and "avatarURL" attributes into the system chat entry and
     * registers it under the "sys" key.
     */
    private void initConversation(AVIMConversation conversation) {
        ShareHelpUtils.setSharePreference(mContext, conversation);
        String name = (String) conversation.get("name");
        String avatar = (String) conversation.get("avatarURL");
        // Sets the conversation's creation Date object to now in place, instead of replacing it.
        conversation.getCreatedAt().setTime(System.currentTimeMillis());
        ChatListUtils.getSystemEntity().getTarget().setAvatar(avatar);
        ChatListUtils.getSystemEntity().getTarget().setNickname(name);
        ChatListUtils.conversationChatMap.put("sys", conversation);

        LogUtils.d(TAG, "AVIMConversationsQuery sys mira name =" + name + "  avatar =" + avatar + conversation);

    }

    /**
     * The code 1002 sends the user to login, clears stored login, user and registration data, and
     * finishes this screen. Any other code opens the IM connection.
     */
    @Override
    public void checkLogin(int sex) {
        LogUtils.d(TAG, "checkLogin checkLogin" + sex);
        if (sex == 1002) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            LoginShared.logout(this);
            UserShared.logout(this);
            ShareRegisterUtils.cleanValue(mContext);
            setResult(RESULT_OK);
            finish();
        } else {
            initChatIm();

        }

    }

    @Override
    public void formatVersion(VersionEntity entity) {
        String version = entity.getVersion();
        String minVersion = entity.getMinVersion();
        // The regex splits on '/' or '.', so "2.3.1" becomes ["2", "3", "1"]. The remote, minimum
        // and local version names are all split this way before UpdateUtils compares them.
        String[] stringVersion = version.split("[/.]");
        String[] stringMinVersion = minVersion.split("[/.]");
        String localVersion = CommonUtil.getVersionName(this);
        String[] stringLocalVersion = localVersion.split("[/.]");
        // Below the minimum version, setCancel(false) keeps the dialog open. When only the
        // latest-version check passes, it can be dismissed.
        if (UpdateUtils.isUpdate(stringMinVersion, stringLocalVersion)) {
            if (updateDialogue == null) {
                updateDialogue = new UpdateDialogue(this, R.style.ScheduleExitDialogNoBg);
            }
            updateDialogue.setContent(entity.getDesc());
            updateDialogue.setVersion(version);
            updateDialogue.setCancel(false);
            updateDialogue.setCanceledOnTouchOutside(false);
            // The dialog passes back a version string, and the download URL comes from the same
            // entity. Both go to updateApp, which starts the download service.
            updateDialogue.setOnUpdateVersionListener(new OnUpdateVersionListener() {
                @Override
                public void getUpdateVersion(String version) {
                    updateApp(version, entity.getDownload());
                }
            });
            updateDialogue.show();


        } else if (UpdateUtils.isUpdate(stringVersion, stringLocalVersion)) {
            if (updateDialogue == null) {
                updateDialogue = new UpdateDialogue(this, R.style.ScheduleExitDialogNoBg);
            }
            updateDialogue.setContent(entity.getDesc());
            updateDialogue.setVersion(version);
            updateDialogue.setCancel(true);
            updateDialogue.setCanceledOnTouchOutside(true);
            updateDialogue.setOnUpdateVersionListener(new OnUpdateVersionListener() {
                @Override
                public void getUpdateVersion(String version) {
                    updateApp(version, entity.getDownload());
                }
            });
            updateDialogue.show();

        }
    }

    /**
     * Answer to the invitation request sent from selectSure. A positive state refreshes the chat
     * list and jumps straight to the chat page, without the location-permission check that
     * openChatFragment does.
     */
    @Override
    public void friendByState(int state) {
        if (state > 0) {
            EventUtil.postChatRefrsh(0);
            radioChat.setChecked(true);
            viewpager.setCurrentItem(TAB_CHAT);
        }
    }

    /**
     * Rebuilds the red-dot user list from scratch: it is cleared, then every target id in the new
     * list is added. An empty list therefore clears the dot. Each bean is copied unchanged into
     * the list handed to chatFragment.
     */
    @Override
    public void getHelloList(List<FriendListEntity.ListBean> lists) {

        LogUtils.d(TAG, "refreshRedPoints getUserList list" + RedPointUtils.getUserList());
        RedPointUtils.clearUserList();

        List<FriendListEntity.ListBean> noRepeatList = new ArrayList<>();

        if (lists.size() > 0) {
            for (FriendListEntity.ListBean bean : lists) {
                String id = bean.getTarget().get_id();
                LogUtils.d(TAG, "chatSelected chatSelected get = " + id);

                RedPointUtils.addNerUser(id);

                noRepeatList.add(bean);

            }
        }
        LogUtils.d(TAG, "noRepeatList" + noRepeatList.size());
        if (chatFragment != null) {
            chatFragment.setHelloList(noRepeatList);
        }

        refreshRedPoints();
    }

    @Override
    public void getLocation(double lat, double lon) {
        LogUtils.d(TAG, "getLocation getLocation getLocation lat=" + lat + "  lon " + lon);

    }

    @Override
    public void getCpStatus(CurrentFocusEntity entity) {
        focusEntity = entity;
        // Remaining lock time in milliseconds. For example, an expiry 10000 ms after now gives
        // 10000, and the TimeEvent handler then counts it down by 1000 per event, so it lasts ten
        // events.
        ChatUtils.lockTimes = entity.getExpireAt() - System.currentTimeMillis();

        LogUtils.d(TAG, "getCpStatus entity = " + entity.isIsFocus());
        // Both fragments exist by this point, because onCreate creates them before the presenter
        // makes any request.
        mainFragment.setCpStatus(entity);
        chatFragment.setCpStatus(entity);
        if (entity.isIsFocus()) {
            refreshCpStatus = true;
        } else {
            refreshCpStatus = false;
        }
    }

    @Override
    public void getActionRecord() {

    }

    /**
     * The emoticon version is saved only here, after a download. If no download completes, the
     * stored version stays old and getEmoticon fetches the set again next time.
     */
    @Override
    public void downloadData() {
        if (emojiEntity != null) {
            ShareEmoijiUtils.setSharePreferencee(mContext, emojiEntity.getVersion());
        }
    }

    @Override
    public void getEmoticon(EmojiEntity emoticon) {
        emojiEntity = emoticon;
        int version = ShareEmoijiUtils.getSharePreference(mContext);
        // On a version mismatch, the old emoji folder is deleted before the new download starts,
        // so files from the two versions never mix.
        if (version != emojiEntity.getVersion()) {
            FileUtils.deleteFile(new File(ProgressDownloader.DOWNLOAD_EMOJI_PATH));
            servicePresenter.downloadData(emojiEntity.getUrl());
        }
    }

    @Override
    public void error(String msg, int code) {
        super.error(msg, code);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        updateDialogue = new UpdateDialogue(this, R.style.ScheduleExitDialogNoBg);
        // Read before the login check. Status 0 or -1 is treated as unfinished registration below.
        int status = LoginShared.getLoginShared(MainActivity.this).getStatus();

        // Each redirect branch finishes and returns before any views, fragments or presenters
        // exist, so onDestroy has to handle those fields being null.
        if (!LoginShared.isLogin(MainActivity.this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        } else if (LoginShared.isLogin(MainActivity.this) && (status == 0 || status == -1)) {
            String location = ShareRegisterUtils.getStringValue(MainActivity.this, ShareRegisterUtils.location);
            String name = ShareRegisterUtils.getStringValue(MainActivity.this, ShareRegisterUtils.username);

            LogUtils.d(TAG, "location location" + location + "  " + name);
            // The location check comes first, so a user who already saved a location resumes at
            // the third registration step even if a name is also stored. With only a name, the
            // user resumes at the second step, and with neither, at the first.
            if (!TextUtil.isEmpty(location)) {
                startActivity(new Intent(this, RegisterActivity3.class));
                finish();
                return;
            } else if (!TextUtil.isEmpty(name)) {
                startActivity(new Intent(this, RegisterActivity2.class));
                finish();
                return;
            } else {
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                return;
            }


        }

        // Must be assigned before initView and the fragment setup, which use mContext.
        mContext = this;
        initView();
        mainFragment = new MainFragment();
        squareFragment = new SquareFragment();
        chatFragment = new ChatFragment();
        personFragment = new PersonFragment();
        initViewPager();

        LogUtils.d(TAG, "LoginSuccess LoginSuccess mira1");
        LogUtils.d(TAG, "LoginSuccess LoginSuccess mira1x " + LoginShared.getLoginShared(this).getId());
        // The presenter is created only after the fragments, because its callbacks write into
        // mainFragment and chatFragment.
        presenter = new MainPresenter(this, this);
        clientId = LoginShared.getLoginShared(mContext).getId();

        presenter.checkLogin();
        presenter.getCpStatus(clientId);
        presenter.getHelloList();

        cn.belrovio.base.Configs.HasNavigationBar = CommonUtil.checkDeviceHasNavigationBar(mContext);

        initData();

        // Asks for location permission at startup. A grant comes back under
        // locationPermissionsRequestCode, which only calls refreshLocation.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.locationPermission, "需要以下权限", "允许手机使用定位权限", locationPermissionsRequestCode);
        }
        initTime();
        // initSex either shows the sex dialog or goes straight to showUpdate, so the update check
        // starts from here.
        initSex();
        StatService.setUserId(this, UserShared.getUserInfo(this).get_id());

        MsgSoundPlayUtils.init(mContext);
        FanSoundPlayUtils.init(mContext);

        initClipBoard();
        PushService.setDefaultPushCallback(this, MainActivity.class);
        PushService.setAutoWakeUp(true);
        PushService.setDefaultChannelId(this, "default");

        // Requests the emoticon version. getEmoticon and downloadData then decide whether to
        // download a new set.
        servicePresenter = new ChatServicePresenter(this, mContext);
        servicePresenter.getEmoticon();

    }

    /**
     * A SexType extra of 1 preselects 2, and any other non-zero value preselects 1. With no extra,
     * or no intent, the update check runs straight away. Cancelling the dialog runs the update
     * check. Confirming sends the choice to the presenter, and the presenter's updateInfo callback
     * below also leads to showUpdate.
     */
    private void initSex() {

        if (getIntent() != null) {

            int sex = getIntent().getIntExtra("SexType", 0);
            LogUtils.d(TAG, "initSex 11" + sex);
            if (sex != 0) {
                int selectSex = 2;
                if (sex == 1) {
                    selectSex = 2;
                } else {
                    selectSex = 1;
                }
                SelectSexDialog dialog = new SelectSexDialog(mContext, selectSex);
                dialog.setOnCommonListener(new OnCommonListener() {
                    @Override
                    public void selectCancel() {
                        showUpdate();
                    }

                    @Override
                    public void selectSure(int select) {
                        if (presenter != null) {
                            presenter.updateInfo(select);
                        }
                    }
                });
                dialog.show();

            } else {
                showUpdate();
            }
        } else {
            showUpdate();
        }

    }

    /**
     * Registers a listener that re-reads the clipboard on every change. onDestroy removes it
     * through clipChangedListener.
     */
    private void initClipBoard() {
        clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                getCodeFormBoard();
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    private void showUpdate() {
        if (updateStatus == 0) {
            if (presenter != null) {
                presenter.getUpdateInfo();
            }
        }
    }

    /**
     * The chat tab handles its own red dot in openChatFragment, so it skips refreshRedPoints. The
     * card button only opens the popup and stores 2 in currentIndex without changing the page.
     */
    @OnClick({R.id.radio_chat, R.id.radio_map, R.id.radio_main, R.id.radio_mine, R.id.radio_button})
    public void onClick(View view) {
        LogUtils.d(TAG, "onCheckedChanged onCheckedChanged" + view.getId());
        switch (view.getId()) {
            case R.id.radio_main:
                viewpager.setCurrentItem(TAB_MAIN, false);
                MainTabUtils.currentIndex = 0;
                refreshRedPoints();
                break;
            case R.id.radio_map:
                openMapFragment();
                refreshRedPoints();
                break;
            case R.id.radio_chat:
                openChatFragment();
                break;
            case R.id.radio_mine:
                viewpager.setCurrentItem(TAB_MINE, false);
                MainTabUtils.currentIndex = 4;
                refreshRedPoints();
                break;
            case R.id.radio_button:
                showCardLayout();
                MainTabUtils.currentIndex = 2;
                break;
            default:
                break;
        }


    }

    /**
     * When storage permission is missing, the picker opens from onRequestPermissionsResult after
     * the grant. The picked image returns as Crop.REQUEST_PICK and goes to beginCrop.
     */
    @Override
    public void pickPhoto() {
        selectType = 1;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.externalPermission, "需要以下权限", "允许手机读取照片权限", picturePermissionsRequestCode);
        } else {
            Crop.pickImage(this);
        }
    }

    /**
     * When camera permission is missing, the camera opens from onRequestPermissionsResult after
     * the grant. Without a grant, nothing else happens.
     */
    @Override
    public void takePhoto() {
        selectType = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用相机权限", cameraPermissionsRequestCode);
        } else {
            takePicture();
        }
    }

    @Override
    public void reStartLocation() {
        super.reStartLocation();
        LogUtils.d(TAG, "reStartLocation reStartLocation");

    }

    /**
     * After a grant, onRequestPermissionsResult calls this method again, and the check then passes
     * and opens the card screen.
     */
    public void startCardCamera() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.cameraPermission, "需要以下权限", "允许手机使用拍照权限", cardCameraPermissionsRequestCode);
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, PersonCardSetActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Each permission branch reads results only on Android M and later, where runtime permissions
     * exist. It runs its deferred action once for each granted entry in grantResults. The
     * REQUEST_REFRESH_NEW_PERSON branch refreshes the chat red dot whatever the results are.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult requestCode =" + requestCode);
        if (requestCode == locationPermissionsRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            refreshLocation();
                        } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                            showDialog("定位需要开启位置权限");
                        }
                    }
                }
            }
        } else if (requestCode == locationPermissionsRequestCode2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            refreshLocation();

                            // Once location is granted, the map tab opens again, which now passes
                            // its permission check.
                            openMapFragment();
                        } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                            showDialog("定位需要开启位置权限");
                        }
                    }
                }
            }
        } else if (requestCode == locationPermissionsRequestCode3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            refreshLocation();

                            // Once location is granted, the chat tab opens again, which now passes
                            // its permission check.
                            openChatFragment();
                        } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                            showDialog("定位需要开启位置权限");
                        }
                    }
                }
            }
        } else if (requestCode == cardCameraPermissionsRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            startCardCamera();


                        } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                            showDialog("定位需要开启拍照权限");
                        }
                    }
                }
            }
        } else if (requestCode == cameraPermissionsRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            takePicture();
                        }
                    }
                }
            }
        } else if (requestCode == picturePermissionsRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            Crop.pickImage(this);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_REFRESH_NEW_PERSON) {
            chatFragment.refreshRedPoint();

        } else if (requestCode == audioPermissionsRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            openTypeActivity(1);
                        } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                            showDialog("允许手机开启录音权限");
                        }
                    }

                }
            }

        }

    }


    //启动相机拍照
    private void takePicture() {

        // Makes sure the picture directory exists before the camera is asked to write into the
        // temporary image path.
        String savePath = FileUtils.NEWS_PICTURE;
        File path = new File(savePath);
        if (!path.exists()) {
            path.mkdirs();
        }

        File imageFile = new File(LeanCloudApp.tempImagePath);
        // The authority must match the FileProvider declared in the app manifest, or getUriForFile
        // throws.
        mTakePictureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", imageFile);
        //启动照相
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write to the content URI it receives through EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        startActivityForResult(intent, REQUEST_TAKE_PIC);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        LogUtils.d(TAG, "onActivityResult refreshPosition" + requestCode);
        // Forwards every result to the share SDK first, so its share and login callbacks still
        // arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, result);
        // Both the picked image and the camera photo go through cropping, and only the cropped
        // result reaches handleCrop. A cancelled pick or camera shot is ignored.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            try {
                handleCrop(resultCode, result);
            } catch (FileNotFoundException e) {
                LogUtils.d(TAG, "onActivityResult refreshPosition" + e.getMessage());
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_TAKE_PIC && resultCode == RESULT_OK) {
            beginCrop(mTakePictureUri);
        }

    }

    /**
     * The popup is created once and reused. Its menu choices come back to selectTip because this
     * activity is its listener.
     */
    private void showCardLayout() {
        if (cardPopwindow == null) {
            cardPopwindow = new ShowCardPopwindow(mContext, 0);
            cardPopwindow.setLister(this);
        }
        cardPopwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);


    }

    /**
     * Without location permission, it asks for it and keeps the pager on the page stored in
     * MainTabUtils.currentIndex. The grant reopens this tab from onRequestPermissionsResult. The
     * red dot is hidden in either case.
     */
    private void openChatFragment() {
        redPoint.setVisibility(View.INVISIBLE);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.locationPermission, "需要以下权限", "允许手机使用定位权限", locationPermissionsRequestCode3);

            viewpager.setCurrentItem(MainTabUtils.currentIndex, false);
        } else {
            viewpager.setCurrentItem(TAB_CHAT, false);
            MainTabUtils.currentIndex = 2;

        }
        if (chatFirst) {
            chatFirst = false;

        }
        redPoint.setVisibility(View.INVISIBLE);

    }


    /**
     * Without location permission, it asks for it and stays on the last page. The square fragment
     * is refreshed in either case.
     */
    private void openMapFragment() {
        LogUtils.d(TAG, "openMapFragment openMapFragment");
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            initPermission(ImApp.locationPermission, "需要以下权限", "允许手机使用定位权限", locationPermissionsRequestCode2);
            viewpager.setCurrentItem(MainTabUtils.currentIndex, false);
        } else {
            viewpager.setCurrentItem(TAB_MAP, false);
            MainTabUtils.currentIndex = 1;
        }


        squareFragment.refreshStarList();
        squareFragment.refreshGifPlay();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before the request, so the CP status is reloaded only once per flag
        // set.
        if (RefreshUtils.needRefresh && presenter != null) {
            RefreshUtils.needRefresh = false;
            presenter.getCpStatus(clientId);
        }

        LogUtils.d(TAG, "chatFragment chatFragment" + chatFragment.isVisible());
        LogUtils.d(TAG, "RedPointUtils onResume");
        // Re-reads the clipboard each time the screen returns, in addition to the change listener.
        getCodeFormBoard();
        if (RedPointUtils.getUserList().size() > 0 ) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Waits one second before reloading the hello list. Each event schedules its own reload, so
     * two events within a second cause two requests.
     */
    @Subscribe
    public void onEvent(final HelloRefreshEvent event) {
        LogUtils.d(TAG, "ChatRefreshEvent ChatListEvent");

        refreshHander.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (presenter != null) {
                    LogUtils.d(TAG, "ChatRefreshEvent ChatListEvent null 11");
                    presenter.getHelloList();
                }
            }
        }, 1000);

    }

    /**
     * The dot shows whenever RedPointUtils holds at least one user id.
     */
    private void refreshRedPoints() {

        LogUtils.d(TAG, "refreshRedPoints getUserList" + RedPointUtils.getUserList());
        if (RedPointUtils.getUserList().size() > 0 ) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same one-second delayed reload as for HelloRefreshEvent.
     */
    @Subscribe
    public void onEvent(HelloClickEvent event) {
        LogUtils.d(TAG, "ChatRefreshEvent ChatListEvent mira");
        refreshHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.getHelloList();
                }
            }
        }, 1000);
    }

    private void initData() {
    }

    private void refreshLocation() {
    }

    //获取联系人信息
    public void getLinkMan() {
        // Queries every phone entry in the contacts provider, which requires the contacts read
        // permission. Each row's name, number and contact id are only logged.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "sort_key", ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DATA1}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            LogUtils.d(TAG, "getLinkMan getLinkMan getLinkMan" + name + "  " + phoneNum + " " + contactId);
        }
        // The query can return null, so both the loop and the close check for it.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Opens the chat screen through an implicit action limited to this package, and only when the
     * static conversation has been loaded. An ActivityNotFoundException is logged and otherwise
     * ignored.
     */
    private void openIm(String id) {
        try {
            Intent intent = new Intent();
            intent.setPackage(getPackageName());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            if (conversation != null) {
                LogUtils.d(TAG, "initChat initChat done done conversation" + conversation.getConversationId());
                intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
                intent.putExtra(LCIMConstants.REVERSE_ID, id);
                intent.putExtra(LCIMConstants.CURRENT_ID, LoginShared.getLoginShared(mContext).getId());
                intent.putExtra(LCIMConstants.REVERSE_NAME, "测试数据");
                intent.putExtra(LCIMConstants.REVERSE_AVATAR, "http://www.baidu.com");
                startActivity(intent);
            }




        } catch (ActivityNotFoundException e) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Passes focus changes to mainFragment only if it implements IOnFocusListenable.
        if (mainFragment != null && mainFragment instanceof IOnFocusListenable) {
            ((IOnFocusListenable) mainFragment).onWindowFocusChanged(hasFocus);

        }

        // View positions are 0 before layout. When the window gains focus the tab bar has been
        // laid out, so radioMain's bounds are valid here.
        matchEntity.setLeft(radioMain.getLeft());
        matchEntity.setRight(radioMain.getRight());
        matchEntity.setTop(radioMain.getTop());
        matchEntity.setBottom(radioMain.getBottom());

    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus throws if the same subscriber registers twice, so this checks first. The
        // subscription lasts until onDestroy, so events also arrive while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Two back presses within 2000 ms exit the app. For example, a press at 10000 ms and
            // another at 11500 ms (1500 apart) exits, but a second press at 12500 ms only shows
            // the toast again and resets the time. The back key is always consumed here.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CommonUtil.showToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();

            } else {

                ImApp.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Confirmation from the invitation dialog. The presenter's answer arrives in friendByState,
     * and an empty code sends nothing.
     */
    @Override
    public void selectSure() {
        LogUtils.d(TAG, "selectSure invitation=" + invitation);
        if (!TextUtil.isEmpty(invitation)) {
            presenter.friendByState(invitation);
        }

    }

    /**
     * Declining the invitation falls back to the new-user flow on the main page.
     */
    @Override
    public void selectCancel() {
        mainFragment.initNewUser();
        LogUtils.d(TAG, "refreshFirstPop selectCancel ");

    }

    /**
     * Choices from the card popup map to PersonCardSetActivity types: 1 opens type 0, 2 opens type
     * 1 after audio permission is granted, and 3 opens type 2. Any other value re-checks the radio
     * button of the page still shown, so the tab bar no longer highlights the card button.
     */
    @Override
    public void selectTip(int type) {

        if (type == 1) {
            openTypeActivity(0);
        } else if (type == 2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // After a grant, onRequestPermissionsResult opens type 1 directly.
                initPermission(ImApp.audioPermission, "需要以下权限", "允许手机开启录音权限", audioPermissionsRequestCode);
            } else {
                openTypeActivity(1);
            }
        } else if (type == 3) {
            openTypeActivity(2);
        } else {
            if (viewpager.getCurrentItem() == TAB_MAIN) {
                radioMain.setChecked(true);
            }
            if (viewpager.getCurrentItem() == TAB_MAP) {
                radioMap.setChecked(true);
            }
            if (viewpager.getCurrentItem() == TAB_CHAT) {
                radioChat.setChecked(true);

            }
            if (viewpager.getCurrentItem() == TAB_MINE) {
                radioMine.setChecked(true);
            }
        }

    }

    private void openTypeActivity(int type) {
        Intent intent = new Intent();
        intent.putExtra("Type", type);
        intent.setClass(mContext, PersonCardSetActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because it updates the update dialog with the value carried by the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent updateEvent) {
        if (updateDialogue != null) {
            updateDialogue.updateRadio(updateEvent.getRadio());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WelcomeEvent updateEvent) {
        // Only the page changes, and the checked radio button is left as it is.
        viewpager.setCurrentItem(TAB_MAIN);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccidentEvent updateEvent) {
        if (presenter != null) {

            presenter.getCpStatus(clientId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPointEvent redPointEvent) {

        LogUtils.d(TAG, "ChatRefreshEvent redPoint ChatListEvent" + MainTabUtils.currentIndex);
        // With currentIndex 3 the dot is hidden. Otherwise its visibility follows the red-dot user
        // list.
        if (MainTabUtils.currentIndex == 3) {
            redPoint.setVisibility(View.INVISIBLE);
        } else {
            refreshRedPoints();
        }
    }

    /**
     * Runs only once per activity instance. Status 1 triggers the new-user flow on the main page,
     * and the flag is set either way.
     */
    public void refreshFirstPop() {
        if (isFirstPop) {
            return;
        }
        int status = LoginShared.getLoginShared(this).getStatus();
        if (status == 1) {
            mainFragment.initNewUser();
        }

        isFirstPop = true;
        LogUtils.d(TAG, "refreshFirstPop " + isFirstPop);
    }

    public void refreshViewPage() {
        viewpager.setCurrentItem(0);
    }

    public void updateApp(String version, String url) {
        Intent intent = new Intent(this, UpdateAppService.class);
        intent.putExtra("version", version);
        intent.putExtra("url", url);
        startService(intent);
    }

    /**
     * Each event takes 1000 ms off the lock time. While the result is 0 or more, mainFragment
     * shows it. Once it goes negative, the fragments are told focus has ended, just once, because
     * refreshCpStatus is cleared. For example, 1500 becomes 500 (shown), then -500 (expired).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent timeEvent) {
        LogUtils.d(TAG, "getDisapperCard disapperTimes" + ChatUtils.lockTimes);
        ChatUtils.lockTimes -= 1000;
        if (mainFragment != null && ChatUtils.lockTimes >= 0) {
            mainFragment.refreshTime(ChatUtils.lockTimes);
        } else {
            if (presenter != null && refreshCpStatus && focusEntity != null) {
                focusEntity.setIsFocus(false);
                mainFragment.setCpStatus(focusEntity);
                chatFragment.setCpStatus(focusEntity);
                refreshCpStatus = false;
            }
        }

    }

    /**
     * Called by the presenter after it handles an update request. It continues to the app-update
     * check, as cancelling the sex dialog does.
     */
    @Override
    public void updateInfo() {
        showUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // presenter, updateDialogue's owner state and the clipboard listener may be unset when
        // onCreate redirected early, so each is checked before cleanup.
        if (presenter != null) {
            presenter.cancelDisposable();
        }

        if (updateDialogue != null) {
            updateDialogue.dismiss();
        }
        if (clipboardManager != null && clipChangedListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
        EventBus.getDefault().unregister(this);
    }
}
