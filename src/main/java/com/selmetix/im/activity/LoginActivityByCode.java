/*
 * Second step of phone login: it shows where the SMS code was sent, takes a four-digit code that
 * is typed, pasted from the clipboard or passed in by the launching screen, and logs in through
 * LoginPresenter. Results come back through LoginView callbacks in a chain. loginBySms asks the
 * presenter to save the token, saveToken asks for the user info, and getUserInfo stores it and
 * then either opens MainActivity or offers to reactivate the account. phoneStr and verifyCode are
 * shared by every path into loginByCode, so whichever source set verifyCode last decides what is
 * sent. The resend button's countdown controls when the back button is visible.
 */
package com.selmetix.im.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.TimerButton;
import cn.belrovio.widget.customview.OnTextWatcher;
import cn.belrovio.widget.customview.VerificationCodeView;
import cn.belrovio.widget.listener.TimeListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.widgets.CommonDialog;
import cn.leancloud.chatkit.widgets.OnCommonDialogListener;
import cn.leancloud.chatkit.widgets.edittext.CleanableCallBack;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.presenter.contract.ILoginPresenter;
import com.selmetix.im.presenter.implement.LoginPresenter;
import com.selmetix.im.presenter.view.LoginView;
import com.selmetix.im.utils.EditTextUtils;
import com.selmetix.im.widget.RightDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * function:
 * 短信验证码登陆
 */
public class LoginActivityByCode extends BaseActivity implements CleanableCallBack, LengthCallBack, OnTextWatcher, LoginView, TimeListener {

    public Activity mActivity;
    public RightDialog successDialog;
    public RightDialog loginDialog;
    public RightDialog errorDialog;
    public String TAG = LoginActivityByCode.class.getSimpleName();
    public ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    public Context mContext;
    public Button backBtn;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    public long mExitTime;
    public ILoginPresenter presenter;
    @BindView(R.id.verifyCode)
    public VerificationCodeView verificationCodeView;
    @BindView(R.id.timer_button)
    public TimerButton getCodeBt;
    @BindView(R.id.code_error)
    public TextView codeError;
    @BindView(R.id.phone_msg_tv)
    public TextView phoneMsgTv;
    public String phoneStr;
    public String verifyCode;
    /**
     * Third-party login data; openType and nickname are read from the intent only when openid is
     * non-empty, and a non-empty openid makes loginByCode send all three with the SMS code.
     */
    public String openid = "";
    public String nickname = "";
    public int openType = 0;
    /**
     * Result of the length check in onTextWatcher; only when it is true can a typed code trigger
     * login.
     */
    public Boolean isVerifyCode = false;
    public Boolean isVerifyFirst = true;//是否第一次校验验证码

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImApp.currentActivityIndex = 1;
        setContentView(R.layout.activity_login_by_code_layout);
        mContext = this;
        // The three dialogs are created once, reused for each result, and dismissed in onDestroy.
        successDialog = new RightDialog(mContext, "登录成功");
        loginDialog = new RightDialog(mContext, "短信验证码获取成功");
        errorDialog = new RightDialog(mContext, "验证码错误");
        mActivity = this;
        initView();
        initBackBtn();
        //剪切板
        initClipBoard();
        // The presenter is built before initData, because initData may call loginByCode straight
        // away when the intent already carries a code.
        presenter = new LoginPresenter(this, this);
        initData();
    }


    @Override
    public void onDestroy() {
        getCodeBt.onDestroy();
        // The clipboard service keeps its listeners, and the anonymous listener refers to this
        // activity, so it is removed here.
        if (clipboardManager != null && clipChangedListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
        closeDialogue();
        if (presenter != null) {
            presenter.cancelDisposable();
        }
        // Any dialog still showing is dismissed before super.onDestroy, since a dialog left open
        // on a destroyed activity leaks its window.
        if (successDialog.isShowing()) {
            successDialog.dismiss();
        }
        if (loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        if (errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    private void closeDialogue() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit the app: a press 1500 ms after the hint calls
            // exit, while a press 2500 ms after shows the hint again and restarts the window.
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtil.closeKeyBoard(mActivity, mContext);
    }

    /**
     * 获取剪切板数据
     */
    private void getCodeFormBoard() {
        // The service is fetched again if missing, because getRegSms also calls this method. It
        // returns quietly when the clipboard holds no text.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (clipboardManager.getText() == null) {
            return;
        }
        String info = clipboardManager.getText().toString();
        // When the text has no four digits, verifyCode becomes null while the input view keeps its
        // old content.
        verifyCode = getYzmFromSms(info);
        if (verificationCodeView == null) {
            return;
        }
        if (verifyCode != null) {
            verificationCodeView.setVerifyCode(verifyCode);
        }
    }

    /**
     * 获取验证码
     */
    private void getRegCode() {
        LogUtils.d(TAG, "getRegCode getRegCode");
        showLoadingDialog();
        presenter.getRegSms(phoneStr);
    }


    /**
     * 匹配4位连续数字
     */
    private String getYzmFromSms(String input) {
        // The first run of four digits is taken: "code 123456" yields "1234", and "ab12cd" yields
        // null.
        Pattern p = Pattern.compile("\\d{4}");
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.group();
        }
        return null;
    }

    /**
     * 设置粘贴板监听
     */
    private void initClipBoard() {
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Every change to the primary clip is scanned for a code, so copying the SMS text fills
        // the input.
        clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                getCodeFormBoard();
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    private void initData() {
        if (getIntent() != null) {
            // Extras use the keys "Photo", "Code", "openid", "openType" and "nickname".
            phoneStr = getIntent().getStringExtra("Photo");
            verifyCode = getIntent().getStringExtra("Code");
            openid = getIntent().getStringExtra("openid");
            if (!TextUtil.isEmpty(openid)) {
                openType = getIntent().getIntExtra("openType", 0);
                nickname = getIntent().getStringExtra("nickname");
            }
            if (!TextUtil.isEmpty(phoneStr)) {
                // The number is split as 3-4-4, so phoneStr must have at least 11 characters. For
                // example, "12345678901" is shown as "123 4567 8901".
                phoneMsgTv.setText("短信验证码已发送至 " + phoneStr.substring(0, 3) + " " + phoneStr.substring(3, 7) + " " + phoneStr.substring(7, 11));
                loginDialog.show();
            }
            //短信验证码登陆进来直接取验证码
            if (verificationCodeView == null) {
                return;
            }
            // A code handed over by the previous screen is filled in and submitted without waiting
            // for input.
            if (!TextUtil.isEmpty(verifyCode)) {
                verificationCodeView.setVerifyCode(verifyCode);
                loginByCode();
            }
        }
    }

    @Override
    public void initBackBtn() {
        backBtn = findViewById(R.id.back_btn);
        // The back button stays hidden until the resend countdown ends; timeEnd shows it and
        // getRegSms hides it again.
        backBtn.setVisibility(View.INVISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        // This relies on the bound views already being set. The countdown starts as soon as the
        // screen opens, and this activity receives its end through timeEnd.
        getCodeBt.onCreate();
        getCodeBt.setEnable(false);
        //设置时间监听
        getCodeBt.start();
        getCodeBt.setListener(this);
        //设置监听验证码输入
        verificationCodeView.setOnTextWatcher(this);
    }


    @OnClick({R.id.timer_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timer_button://获取验证码
                getRegCode();
                break;
        }
    }

    /**
     * 验证码输入回调
     */
    @Override
    public void onTextWatcher() {
        // This runs on each change to the code input. Login is sent automatically once the length
        // passes EditTextUtils.isSmsValid while isVerifyFirst is true, and the code is also saved
        // to shared storage.
        verifyCode = verificationCodeView.getInputContent().trim();
        LogUtils.d(TAG, "onTextWatcher" + verifyCode);
        isVerifyCode = EditTextUtils.isSmsValid(verifyCode.length());
        if (isVerifyCode && isVerifyFirst) {
            //存储验证码
            ShareRegisterUtils.setStringValue(mContext, ShareRegisterUtils.phoneCode, verifyCode);
            loginByCode();
        }
    }


    @Override
    public void getUserInfo(UserInfo userInfo) {
        //存储用户信息
        UserShared.saveUserInfo(mContext, userInfo);
        // Status -2 opens the reactivation dialog; any other status goes straight to the main
        // screen.
        if (userInfo.getStatus() == -2) {
            showActiveAccount();
        } else {
            openMainActivity();
        }
    }

    /**
     * 登录调用
     */
    private void loginByCode() {
        // A non-empty openid sends a third-party login with openType as a string. Otherwise,
        // MainActivity.loginType of -1 sends updateInfo, and every other value sends a plain SMS
        // login with null third-party fields.
        if (!TextUtil.isEmpty(openid)) {//第三方账号登陆
            presenter.loginBySms(phoneStr, verifyCode, openid, String.valueOf(openType), nickname);
        } else if (MainActivity.loginType == -1) {
            presenter.updateInfo(phoneStr, verifyCode);
        } else {
            presenter.loginBySms(phoneStr, verifyCode, null, null, null);
        }
    }

    /**
     * 短信登陆
     */
    @Override
    public void loginBySms(LoginEntity loginEntity) {
        // Status 2 shows the "账号被封" dialog and stops the chain; any other status continues to
        // saveToken.
        if (loginEntity.getStatus() == 2) {
            showDialog("账号被封");
        } else {
            successDialog.show();
            //存储Token
            presenter.saveToken(loginEntity);
        }
    }

    /**
     * 发送验证码
     */
    @Override
    public void getRegSms(String result, String smsCode) {
        // After a resend, the countdown restarts and the back button is hidden again. When the
        // server also returns the code, it is put on the clipboard, filled into the input and
        // submitted at once.
        dismissLoadingDialog();
        showDialog(result);
        getCodeBt.start();
        backBtn.setVisibility(View.INVISIBLE);
        if (smsCode != null && smsCode.length() > 0) {
            clipboardManager.setText(smsCode);
            getCodeFormBoard();
            loginByCode();
        }
    }

    /**
     * 发送验证码定时器UI回调
     */
    @Override
    public void timeEnd() {
        // Called by TimerButton when the countdown finishes, giving the user a way back.
        backBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 更新信息回调，打开主页
     */
    @Override
    public void updateInfo() {
        // finish() removes this screen so that back from MainActivity does not return to it.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void showActiveAccount() {
        // Choosing "激活" asks the presenter to recover the user, and the recoverUser callback then
        // opens the main screen. Cancel does nothing and leaves the user here.
        final CommonDialog commonDialog = new CommonDialog(mContext, "该账号处于注销保护期，是否重新激活该账号？", "激活", "取消");
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure(String str) {
                presenter.recoverUser();
            }

            @Override
            public void selectCancel() {
            }
        });
        commonDialog.show();
    }

    /**
     * 激活账号成功后打开主页
     */
    @Override
    public void recoverUser() {
        ToastUitls.showShortToast(mContext, "激活成功");
        openMainActivity();

    }

    /**
     * 存储Token
     */
    @Override
    public void saveToken() {
        //获取用户信息
        presenter.getUserInfo();
    }

    /**
     * 打开主页
     */
    private void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 登陆返回异常
     */
    @Override
    public void error(String msg, int errType) {
        // Code 1009 shows the "too frequent" text. Code 1003 shows the error dialog and text and
        // turns the input background red. Codes 1007 and 1010 are ignored, and any other code goes
        // to BaseActivity's handling.
        LogUtils.d(TAG, "LoginActivity error" + msg);
        dismissLoadingDialog();
        if (errType == 1009) {//验证码发送太频繁
            codeError.setText("验证码发送太频繁");
            codeError.setVisibility(View.VISIBLE);
        } else if (errType == 1007) {
            // 不处理
        } else if (errType == 1003) {//验证码错误
            errorDialog.show();
            codeError.setText("验证码有误");
            codeError.setVisibility(View.VISIBLE);
            verificationCodeView.setmEtBackgroundDrawableNormal(R.drawable.corners_red_2_5_bg);
        } else if (errType == 1010) {
            // 不处理
        } else {
            super.error(msg, errType);
        }
    }

    /**
     * These LoginView callbacks are not used by this screen.
     */
    @Override
    public void oauthLogin(LoginEntity num) {
    }

    @Override
    public void loginByState(LoginEntity loginEntity) {

    }

    @Override
    public void callBack(int id, String msg) {

    }

    @Override
    public void formatVersion(VersionEntity versionEntity) {

    }
}
