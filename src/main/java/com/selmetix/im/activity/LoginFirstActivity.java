/*
 * Phone-number entry screen for the first login step, which also carries any third-party login
 * details on to the next screen. onCreate reads the optional openid, openType and nickname extras,
 * sets up the input field, keyboard handling and agreement links, then creates a LoginPresenter
 * and asks it for update info. As the user types, callBack checks the number and turns the
 * get-code button on or off. A click sends the number to presenter.getRegSms, and the getRegSms
 * callback opens LoginActivityByCode and finishes this screen. The presenter must exist before any
 * view callback runs, and onDestroy hands it cancelDisposable.
 */
package com.selmetix.im.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.base.Configs;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.utils.RegExUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.KeyBoardHelper;
import cn.belrovio.widget.customview.OnTextWatcher;
import cn.belrovio.widget.utils.KeyBoardUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.widgets.edittext.CleanableCallBack;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.presenter.contract.ILoginPresenter;
import com.selmetix.im.presenter.implement.LoginPresenter;
import com.selmetix.im.presenter.view.LoginView;
import com.selmetix.im.utils.EditTextUtils;
import com.selmetix.im.utils.ImageUtils;

/**
 * 第一步输入手机号界面
 */
public class LoginFirstActivity extends BaseActivity implements CleanableCallBack,
        KeyBoardHelper.OnKeyBoardStatusChangeListener, LengthCallBack, OnTextWatcher, LoginView {

    public String TAG = LoginFirstActivity.class.getSimpleName();

    @BindView(R.id.layout_bottom)
    public LinearLayout layoutBottom;

    @BindView(R.id.login_mobile_et)
    public CallbackEditText mobileEt;

    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;

    @BindView(R.id.user_agreement)
    public TextView agreementText;
    //验证码相关开始
    @BindView(R.id.phone_error)
    public TextView phoneError;
    @BindView(R.id.code_error)
    public TextView codeError;
    @BindView(R.id.get_code_layout)
    public LinearLayout getCodeLayout;
    public boolean authQQchat;
    public boolean authWeichat;

    /**
     * Set only in callBack when the typed value passes the phone check; it is the number sent for
     * the SMS code and stored by getRegSms.
     */
    public String phoneStr;
    public String verifyCode;
    public KeyBoardHelper boardHelper;
    /**
     * Stays 0 until the runnable posted in initKeyBoard measures layoutBottom after layout.
     */
    public int bottomHeight;
    public ProgressDialog dialog;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    public long mExitTime;
    public Context mContext;
    public Activity mActivity;
    public Handler mHander = new Handler();
    public ILoginPresenter presenter;// 登陆逻辑代理类
    public String verion;
    public String mobile;
    /**
     * initData overwrites these defaults whenever an intent exists, and getStringExtra gives null
     * for an absent extra.
     */
    public String openid = "";
    public String nickname = "";
    public int openType = 0;
    public Boolean isPhone = false;

    //验证码相关结束

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImApp.currentActivityIndex = 1;
        setContentView(R.layout.activity_login_first_layout);
        mContext = this;
        mActivity = this;
        //initView
        initView();

        initData();
        //初始化键盘监听
        initKeyBoard();
        //初始化用户协议
        initAgreement();
        verion = CommonUtil.getVersionName(mContext);
        // Passed as both Context and LoginView, so presenter results come back through the
        // callback methods below.
        presenter = new LoginPresenter(this, this);
        //更新检测
        presenter.getUpdateInfo();
        dialog = new ProgressDialog(mContext);
        // The button starts disabled, and only callBack enables it once a valid number is typed.
        getCodeLayout.setEnabled(false);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            openid = intent.getStringExtra("openid");
            // A missing openType extra leaves 0.
            openType = intent.getIntExtra("openType", 0);
            nickname = intent.getStringExtra("nickname");
        }
    }

    private void initKeyBoard() {
        //让EditText能获取到焦点
        mobileEt.setFocusable(true);
        mobileEt.setFocusableInTouchMode(true);
        mobileEt.requestFocus();
        //关闭软键盘
        CommonUtil.closeKeyBoard(mActivity, mContext);
        //初始化键盘监听
        boardHelper = new KeyBoardHelper(this);
        boardHelper.setOnKeyBoardStatusChangeListener(this);
        // The height reads as 0 before the first layout pass, so measuring is deferred until
        // layoutBottom has been laid out.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
                KeyBoardUtils.initKeyBoardUtils(layoutContent, layoutBottom, bottomHeight);
                Log.d(TAG, "initKeyBoard login " + bottomHeight);
            }
        });
    }

    private void initView() {

        // Input is capped at 11 characters, and every edit is reported to callBack through the
        // length callback.
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mobileEt.setLengthCallBack(this);
    }

    private void initAgreement() {
        // The builder text and temp must stay identical, because the span offsets are found in
        // temp and applied to style.
        SpannableStringBuilder style = new SpannableStringBuilder("获取验证码表示已阅读并同意《用户服务条款》及《用户隐私政策》");
        String temp = "获取验证码表示已阅读并同意《用户服务条款》及《用户隐私政策》";
        // Each bracketed title is 8 characters including both brackets, hence start + 8 and end +
        // 8. Here start is 13, covering 13..21, and end is 22, covering 22..30 at the end of the
        // 30-character text.
        int start = temp.indexOf("《用户服务条款》");
        int end = temp.indexOf("《用户隐私政策》");
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.startWebView(mContext, "《用户服务条款》", Configs.agreeUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.qq_right_color));
                ds.setUnderlineText(true);
            }
        }, start, start + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.startWebView(mContext, "《用户隐私政策》", Configs.privacyUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.qq_right_color));
                ds.setUnderlineText(true);
            }
        }, end, end + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(style);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void OnKeyBoardPop(int height) {

    }

    @Override
    public void OnKeyBoardClose(int bottomMargin) {

    }

    @Override
    public void onDestroy() {
        // The null check covers a teardown that happens before onCreate reached the presenter
        // assignment.
        if (presenter != null) {
            presenter.cancelDisposable();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-back exit: if the first press is at 10000 ms and the next at 11500, the gap
            // of 1500 is not above 2000, so the app exits; a gap above 2000 only shows the toast
            // again and resets the time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CommonUtil.showToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ImApp.getInstance().exit();
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reapplies the keyboard layout with the last measured height, which may still be 0
        // on the first resume because the posted measurement runs later.
        if (null != layoutContent && null != layoutBottom) {
            KeyBoardUtils.initKeyBoardUtils(layoutContent, layoutBottom, bottomHeight);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this new intent; the fields read in initData are not
        // reloaded here.
        setIntent(intent);
    }

    public void error(String message, int code) {
    }

    public void formatVersion(VersionEntity bean) {
    }

    public void updateInfo() {
    }

    public void recoverUser() {
    }

    @Override
    public void saveToken() {
        // Second step of a token login: fetching user info leads to getUserInfo, which saves it
        // and opens MainActivity.
        presenter.getUserInfo();
    }

    @Override
    public void getUserInfo(UserInfo userInfo) {
        UserShared.saveUserInfo(mContext, userInfo);
        openMainActivity();   //进入主界面
    }

    private void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(LoginFirstActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void callBack(int id, String value) {
        // isPhone is recomputed only for the mobile field; any other id reuses the previous
        // result.
        if (id == R.id.login_mobile_et) {
            isPhone = RegExUtils.isPhone(value);
        }
        // A valid number enables the button with a green background; otherwise it is disabled and
        // grey.
        if (isPhone) {
            phoneError.setVisibility(View.INVISIBLE);
            phoneStr = value;
            getCodeLayout.setEnabled(true);
            getCodeLayout.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_green_5_the_bg));
        } else {
            // Whether the error text shows depends on EditTextUtils.isPhoneValid for the current
            // length, and the button is disabled either way.
            if(EditTextUtils.isPhoneValid(value.length())){
                phoneError.setVisibility(View.VISIBLE);
            }
            getCodeLayout.setEnabled(false);
            getCodeLayout.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_gery_5_theme_bg));
        }
    }

    @OnClick({R.id.get_code_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_layout:
                getRegCode();
                break;
        }
    }

    private void getRegCode() {
        LogUtils.d(TAG, "getRegCode getRegCode");
        // The loading dialog is dismissed in getRegSms when the presenter reports back.
        showLoadingDialog();
        presenter.getRegSms(phoneStr);
    }

    /**
     * Hands the returned code and the phone to the code screen under the keys "Code" and "Photo".
     * The openid, openType and nickname extras are forwarded only when an openid is present.
     * finish() removes this screen, so going back from the code screen does not return here.
     */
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
            ShareRegisterUtils.setStringValue(mContext, ShareRegisterUtils.phone, phoneStr);
        }

        ShareRegisterUtils.setStringValue(mContext, ShareRegisterUtils.phone, phoneStr);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTextWatcher() {
        LogUtils.d(TAG, "onTextWatcher" + verifyCode);
    }

    @Override
    public void loginBySms(LoginEntity bean) {
    }

    @Override
    public void loginByState(LoginEntity bean) {

    }

    @Override
    public void oauthLogin(LoginEntity bean) {

    }
}
