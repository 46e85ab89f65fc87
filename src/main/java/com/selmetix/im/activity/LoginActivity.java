/*
 * Runs the login screen, which offers two routes: a phone-number SMS code, or WeChat/QQ
 * authorization through the UMShare SDK. Text copied to the clipboard with a specific prefix is
 * also treated as a login code. User actions go to an ILoginPresenter, and its results come back
 * through the LoginView callbacks implemented here, which open the code-entry, first-login or main
 * screen. On start it also asks the presenter for update info and shows an update dialog. Download
 * progress for that dialog arrives as EventBus UpdateEvents, so EventBus registration in onCreate
 * must be paired with unregistration in onDestroy.
 */
package com.selmetix.im.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.base.Configs;
import cn.belrovio.event.UpdateEvent;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.utils.RegExUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.UpdateUtils;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.KeyBoardHelper;
import cn.belrovio.widget.customview.OnTextWatcher;
import cn.belrovio.widget.dialogue.OnUpdateVersionListener;
import cn.belrovio.widget.dialogue.UpdateDialogue;
import cn.belrovio.widget.utils.KeyBoardUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.widgets.CommonDialog;
import cn.leancloud.chatkit.widgets.OnCommonDialogListener;
import cn.leancloud.chatkit.widgets.edittext.CleanableCallBack;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.base.utils.ToastUtils;
import com.selmetix.im.base.utils.UpdateAppService;
import com.selmetix.im.presenter.contract.ILoginPresenter;
import com.selmetix.im.presenter.implement.LoginPresenter;
import com.selmetix.im.presenter.view.LoginView;
import com.selmetix.im.utils.AppUtils;
import com.selmetix.im.utils.EditTextUtils;
import com.selmetix.im.utils.ImageUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements CleanableCallBack, UMAuthListener,
  KeyBoardHelper.OnKeyBoardStatusChangeListener, LengthCallBack, OnTextWatcher, LoginView {
    public String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;
    @BindView(R.id.layout_bottom)
    public LinearLayout layoutBottom;
    @BindView(R.id.user_agreement)
    public TextView agreementText;
    @BindView(R.id.login_mobile_et)
    public CallbackEditText mobileEt;
    @BindView(R.id.user_privacy)
    public TextView userPrivacyTv;
    @BindView(R.id.phone_error)
    public TextView phoneError;
    @BindView(R.id.get_code_layout)
    public LinearLayout getCodeLayout;
    @BindView(R.id.code_error)
    public TextView codeError;
    public Context mContext;
    public Activity mActivity;
    /**
     * Holds the last validation result for the mobile field; it is only recomputed when callBack
     * comes from that field.
     */
    public Boolean isPhone = false;
    public KeyBoardHelper boardHelper;
    public int bottomHeight;
    /**
     * Main-thread handler used to delay restoring the bottom views after the keyboard closes.
     */
    public Handler mHander = new Handler();
    public String verion;
    public ILoginPresenter presenter;
    public String mobile;
    public ProgressDialog dialog;
    public UMShareConfig config;
    public UMShareAPI umShareAPI;
    public boolean authQQchat, authWeichat;
    /**
     * Time of the last back press, starting at 0 so the first press always shows the exit hint.
     */
    public long mExitTime;
    public ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    /**
     * Stays empty until a WeChat or QQ authorization completes; getRegSms only forwards
     * third-party extras when this is non-empty.
     */
    public String openid = "";
    public String nickname = "";

    /**
     * Set to 0 after WeChat and 1 after QQ authorization, and passed to later screens along with
     * openid and nickname.
     */
    public int openType = 0;
    /**
     * Last phone number that passed validation in callBack; getRegCode sends this value.
     */
    public String phoneStr;
    public UpdateDialogue updateDialogue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImApp.currentActivityIndex = 1;
        // The layout must be set before the init methods run, because they use the views bound
        // from it.
        setContentView(R.layout.activity_login_layout);
        updateDialogue = new UpdateDialogue(this, R.style.ScheduleExitDialogNoBg);
        EventBus.getDefault().register(this);
        mContext = this;
        mActivity = this;

        initView();
        initData();
        initKeyBoard();
        initAgreement();
        initClipBoard();
        ImApp.getInstance().exitOther();
        verion = CommonUtil.getVersionName(mContext);
        // The presenter is created after initClipBoard, so it must exist before onResume calls
        // getCodeFormBoard.
        presenter = new LoginPresenter(this,this);
        presenter.getUpdateInfo();
        dialog = new ProgressDialog(mContext);
        // The get-code button starts disabled, and callBack enables it only once a valid phone
        // number has been entered.
        getCodeLayout.setEnabled(false);
    }

    private void initAgreement() {
        SpannableStringBuilder builder = new SpannableStringBuilder("获取验证码表示已阅读并同意 《用户使用协议》和");
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan sp = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_green_txt));
        // Indexes 14 to 22 (end exclusive) cover the bracketed agreement title, so only that part
        // is coloured green.
        builder.setSpan(sp, 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(builder);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.startWebView(mContext, "《用户使用协议》", Configs.agreeUrl);
            }
        });

        userPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.startWebView(mContext, "《用户隐私保护政策》", Configs.privacyUrl);
            }
        });
    }

    private void initView() {
        // Limits the mobile field to 11 characters.
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Edits in the mobile field are reported to callBack, which validates them.
        mobileEt.setLengthCallBack(this);

    }

    private void initClipBoard() {
        clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
        clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                getCodeFormBoard();
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);

    }

    /**
     * Only text starting with "smf#" is acted on: the prefix is removed, then every remaining '#',
     * and the result goes to presenter.loginByState. For example, "smf#ab12#" becomes "ab12".
     */
    private void getCodeFormBoard() {
        if (clipboardManager == null)
            clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
        // Returns early when the clipboard holds no text, so toString is never called on null.
        if (clipboardManager.getText() == null) return;
        String code = clipboardManager.getText().toString();
        if (code.startsWith("smf#")) {
            code = code.replace("smf#", "");
            code = code.replace("#", "");
            presenter.loginByState(code);
        }
    }

    private void initData() {
        config = new UMShareConfig();
        // Asks UMShare to authorize before returning user info, so getPlatformInfo also covers the
        // authorization step.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI = UMShareAPI.get(this);
        umShareAPI.setShareConfig(config);
    }

    @OnClick({2131362874, 2131362391, 2131362981, 2131362619, 2131362237, 2131362840})
    public void onViewClicked(View view) {
        // Both the get-code and login buttons request an SMS code; the QQ and WeChat icons start
        // third-party authorization.
        switch (view.getId()) {
            case R.id.get_code_btn:
                getRegCode();
                break;
            case R.id.login_btn:
                getRegCode();
                break;
            case R.id.qq_iv:
                openQQ();
                break;
            case R.id.weichat_iv:
                openWeiChat();
                break;
        }
    }

    private void openWeiChat() {
        // Whether or not WeChat is already authorized, the call ends in getPlatformInfo, and the
        // result arrives in onComplete, onError or onCancel.
        if (AppUtils.isWeChatAppInstalled(this)) {
            authWeichat = umShareAPI.isAuthorize(this, SHARE_MEDIA.WEIXIN);
            if (authWeichat) {
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
            } else {
                getWeChatInfo();
            }
        } else {
            ToastUtils.show(this, "请先安装微信");
        }

    }

    /**
     * Same flow as openWeiChat, but for QQ: the installed-app check comes first, then
     * getPlatformInfo with this activity as the listener.
     */
    private void openQQ() {
        if (AppUtils.isQQAppInstalled(this)) {
            authQQchat = umShareAPI.isAuthorize(this, SHARE_MEDIA.QQ);
            if (authQQchat) {
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, this);
            } else {
                getQQChatInfo();
            }
        } else {
            ToastUtils.show(this, "请先安装QQ");
        }

    }

    /**
     * Shows the loading dialog before the request; getRegSms dismisses it on success.
     */
    private void getRegCode() {
        LogUtils.d(TAG, "getRegCode " + "getRegCode");
        showLoadingDialog();
        // Sends phoneStr, which is only set after a valid number has been entered, because the
        // button stays disabled until then.
        presenter.getRegSms(phoneStr);
    }

    private void toWebView() {

    }

    /**
     * 微信授权登录
     */
    private void getWeChatInfo() {
        // Only requests platform info when the earlier isAuthorize check found no authorization.
        if (!authWeichat) {
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
        }
    }

    /**
     * QQ授权登录
     */
    private void getQQChatInfo() {
        if (!authQQchat) {
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, this);
        }
    }

    @Override
    public void onTextWatcher() {

    }

    /**
     * Validates the phone number and toggles the get-code button's enabled state and background to
     * match. The error label is only shown for an invalid number when EditTextUtils.isPhoneValid
     * accepts the current length.
     */
    @Override
    public void callBack(int id, String content) {
        if (id == R.id.login_mobile_et) {
            // Input from other views leaves isPhone unchanged, so the branch below uses the last
            // phone validation result.
            isPhone = RegExUtils.isPhone(content);
        }
        if (isPhone) {
            phoneStr = content;
            phoneError.setVisibility(View.INVISIBLE);
            getCodeLayout.setEnabled(true);
            getCodeLayout.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_green_5_the_bg));
        } else {
            if (EditTextUtils.isPhoneValid(content.length())) {
                phoneError.setVisibility(View.VISIBLE);
            }
            getCodeLayout.setEnabled(false);
            getCodeLayout.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_gery_5_theme_bg));
        }
    }

    @Override
    public void OnKeyBoardPop(int height) {
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        findViewById(R.id.bottom_title).setVisibility(View.GONE);
    }

    @Override
    public void OnKeyBoardClose(int h) {
        // Waits 100 ms before showing the bottom views again, so they reappear after the keyboard
        // has closed.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_title).setVisibility(View.VISIBLE);
            }
        }, 100);

    }

    private void initKeyBoard() {
        boardHelper = new KeyBoardHelper(this);
        boardHelper.setOnKeyBoardStatusChangeListener(this);
        // The height is read inside post() so it is measured after layout; reading it straight
        // away in onCreate would give 0.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
                KeyBoardUtils.initKeyBoardUtils(layoutContent, layoutBottom, bottomHeight);
                Log.d(TAG, "initKeyBoard login " + bottomHeight);
            }
        });
    }

    /**
     * Undoes everything registered in onCreate: releases UMShare, removes the clipboard listener,
     * dismisses the update dialog, cancels presenter work and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        umShareAPI.release();
        if (clipboardManager != null && clipChangedListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
        closeDialogue();
        if (presenter != null) {
            presenter.cancelDisposable();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void closeDialogue() {
        if (updateDialogue != null && updateDialogue.isShowing()) {
            updateDialogue.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the keyboard layout each time the screen is resumed; until the post in
        // initKeyBoard has run, bottomHeight is still 0.
        if (layoutContent != null && layoutBottom != null) {
            KeyBoardUtils.initKeyBoardUtils(layoutContent, layoutBottom, bottomHeight);
        }
        // Checks the clipboard on every resume, as well as through the change listener.
        getCodeFormBoard();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest launch intent.
        setIntent(intent);
    }

    @Override
    public void saveToken() {
        presenter.getUserInfo();
    }

    /**
     * Handles the result of a clipboard-code login: the token is saved first, then status 2 shows
     * a banned-account dialog and status -1 sets MainActivity.loginType to -1.
     */
    @Override
    public void loginByState(LoginEntity entity) {
        presenter.saveToken(entity);
        if (entity.getStatus() == 2) {
            showDialog("账号被封");
        } else if (entity.getStatus() == -1) {
            MainActivity.loginType = -1;
        }
    }

    @Override
    public void getRegSms(String result, String code) {
        dismissLoadingDialog();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivityByCode.class);
        intent.putExtra("Code", code);
        intent.putExtra("Photo", phoneStr);
        if (!TextUtil.isEmpty(openid)) {
            intent.putExtra("openid", openid);
            intent.putExtra("openType", openType);
            intent.putExtra("nickname", nickname);
        }
        // Stores the phone number in shared preferences before the next screen opens.
        ShareRegisterUtils.setStringValue(mContext, ShareRegisterUtils.phone, phoneStr);
        startActivity(intent);
    }

    @Override
    public void loginBySms(LoginEntity entity) {

    }

    @Override
    public void oauthLogin(LoginEntity entity) {
        LoginShared.login(mContext, entity.getToken());
        LoginShared.saveLoginShared(mContext, entity);
        if (entity.getStatus() == 2) {
            showDialog("账号被封");
        } else if (entity.getStatus() == -1) {
            MainActivity.loginType = -1;
        } else if (entity.getStatus() == 1) {
            presenter.getUserInfo();
        } else {
            Intent intent = new Intent();
            intent.putExtra("openid", openid);
            intent.putExtra("openType", openType);
            intent.putExtra("nickname", nickname);
            intent.setClass(mContext, LoginFirstActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void formatVersion(VersionEntity version) {
        MainActivity.updateStatus = 1;
        String mandatoryVersion = version.getVersion();
        String currentVersion = version.getMinVersion();

        //判断版本号不同
        String[] mandatoryVersions = mandatoryVersion.split("[/.]");
        String[] currentVersions = currentVersion.split("[/.]");
        String[] clientVersions = CommonUtil.getVersionName(LoginActivity.this).split("[/.]");

        boolean isForce = false;
        if (UpdateUtils.isUpdate(currentVersions, clientVersions)) {
            isForce = true;
        } else {
            isForce = false;
        }
        // The forced branch turns off both cancel and outside-touch dismissal, so the user cannot
        // get past the dialog without updating.
        if (isForce) {
            if (updateDialogue == null) {
                updateDialogue = new UpdateDialogue(LoginActivity.this, R.style.ScheduleExitDialogNoBg);
            }
            updateDialogue.setContent(version.getDesc());
            updateDialogue.setVersion(mandatoryVersion);
            updateDialogue.setCancel(false);
            updateDialogue.setCanceledOnTouchOutside(false);
            updateDialogue.setOnUpdateVersionListener(new OnUpdateVersionListener() {
                @Override
                public void getUpdateVersion(String version1) {
                    // Starts the download service with the version chosen in the dialog and the
                    // download URL from the same VersionEntity.
                    updateApp(version1, version.getDownload());
                }
            });
            updateDialogue.show();
        } else if (UpdateUtils.isUpdate(mandatoryVersions, clientVersions)) {
            if (updateDialogue == null) {
                updateDialogue = new UpdateDialogue(LoginActivity.this, R.style.ScheduleExitDialogNoBg);
            }
            updateDialogue.setContent(version.getDesc());
            updateDialogue.setVersion(mandatoryVersion);
            updateDialogue.setCancel(true);
            updateDialogue.setCanceledOnTouchOutside(true);
            updateDialogue.setOnUpdateVersionListener(new OnUpdateVersionListener() {
                @Override
                public void getUpdateVersion(String version1) {
                    updateApp(version1, version.getDownload());
                }
            });
            updateDialogue.show();
        }
    }

    @Override
    public void updateInfo() {

    }

    @Override
    public void getUserInfo(UserInfo info) {
        UserShared.saveUserInfo(mContext, info);
        if (info.getStatus() == -2) {
            showActiveAccount();
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Download progress from UpdateAppService reaches the dialog through onEvent.
     */
    public void updateApp(String version, String url) {
        Intent newIntent = new Intent(mContext, UpdateAppService.class);
        newIntent.putExtra("version", version);
        newIntent.putExtra("url", url);
        mContext.startService(newIntent);
    }

    @Override
    public void error(String msg, int code) {
        LogUtils.d(TAG, "LoginActivity error" + msg);
        if (code == 1009) {
            codeError.setText("验证码发送太频繁");
            codeError.setVisibility(View.VISIBLE);
        } else if (code == 1007) {
            phoneError.setText("手机号不正确");
            phoneError.setVisibility(View.VISIBLE);
            mobileEt.setBackgroundResource(R.drawable.corners_red_2_5_bg);
        } else if (code == 1003) {
            codeError.setText("验证码有误");
            codeError.setVisibility(View.VISIBLE);
        } else if (code == 1010) {
            Intent intent = new Intent();
            intent.setClass(this, LoginFirstActivity.class);
            intent.putExtra("openid", openid);
            intent.putExtra("openType", openType);
            intent.putExtra("nickname", nickname);
            startActivity(intent);
            finish();
        } else {
            super.error(msg, code);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI, which is how WeChat/QQ authorization results get back
        // to the UMAuthListener callbacks here.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "AuthAdapter UMAuthListener " + "onActivityResult");
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        SocializeUtils.safeShowDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onStart");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete");
        // This local variable hides the openid field until it is copied into the field below.
        String openid = map.get("openid");
        String name = map.get("name");
        String name1 = map.get("screen_name");
        String unionid = map.get("unionid");
        if (TextUtil.isEmpty(name)) {
            name = name1;
        }
        if (openid == null || openid.length() <= 0) {
            return;
        }
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete onComplete sam key = " + map.get("openid"));
        this.openid = openid;
        this.nickname = name;
        LogUtils.d(TAG, "loginByCode " + "openid=" + this.openid + " nickname=" + this.nickname);
        if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(this, "微信登录授权成功");
            openType = 0;
            presenter.oauthLogin(openid, 0,unionid);
        } else if (share_media.equals(SHARE_MEDIA.QQ)) {
            openType = 1;
            ToastUtils.show(this, "QQ登录授权成功");
            presenter.oauthLogin(openid, 1, null);

        }

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // Closing the progress dialog is all that happens on a failed or cancelled authorization;
        // no login is attempted.
        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter " + "UMAuthListener onComplete onError");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete onCancel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its state when the activity is recreated in the middle of
        // authorization.
        umShareAPI.onSaveInstanceState(outState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms exits the app. For example, presses at 0 ms and
            // 1500 ms exit, while presses at 0 ms and 2500 ms only show the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CommonUtil.showToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ImApp.getInstance().exit();
            }
            // Returning true consumes the back key, so the activity is never simply finished from
            // here.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showActiveAccount() {
        CommonDialog dialog = new CommonDialog(mContext, "该账号处于注销保护期，是否重新激活该账号？", "激活", "取消");
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure(String type) {
                // The reactivation result comes back in recoverUser, which opens the main screen.
                presenter.recoverUser();
            }

            @Override
            public void selectCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void recoverUser() {
        ToastUitls.showShortToast(mContext, "激活成功");
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on the main thread because it updates the dialog's progress from the download service's
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        if (updateDialogue != null) {
            updateDialogue.updateRadio(event.getRadio());
        }
    }
}
