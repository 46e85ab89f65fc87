/*
 * Shows the signed-in user's phone number and linked WeChat and QQ accounts, lets the user link or
 * re-link either one through UMShareAPI authorization, and starts account deletion. A tap on a row
 * goes through onViewClicked to openWeiChat or openQQ, which clear any stored authorization and
 * request platform info. onComplete then passes the openid and name to the SettingPresenter's
 * bindOauth, and results come back through SettingView callbacks such as oauthLogin, which updates
 * the labels and saves the cached UserInfo. Deletion runs from the cancel popup to selectTip, the
 * confirm dialog, selectSure, presenter.deleteUser and finally logout. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.selmetix.im.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.listener.OnCacheListener;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.OnCancelListener;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.utils.ToastUtils;
import com.selmetix.im.presenter.contract.ISettingPresenter;
import com.selmetix.im.presenter.implement.SettingPresenter;
import com.selmetix.im.presenter.view.SettingView;
import com.selmetix.im.utils.AppUtils;
import com.selmetix.im.widget.ShowCancelPopwindow;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own auth listener, popup listener and confirm-dialog listener, so selectSure
 * and selectCancel here serve only the deletion dialog; the re-link dialogs use anonymous
 * listeners instead.
 */
public class SecurityActivity extends BaseActivity implements SettingView, UMAuthListener, OnCacheListener, OnCancelListener, OnCommonDialogListener {
    public static final String TAG = "SecurityActivity";
    /**
     * onActivityResult compares against this code and, when data is present, reloads userInfo from
     * UserShared.
     */
    public static final int REQUEST_SELECT_SEX = 1511;
    @BindView(R.id.back_btn)
    public Button backBtn;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.status_bar)
    public LinearLayout statusBar;
    @BindView(R.id.phone_tv)
    public TextView phoneTv;
    @BindView(R.id.phone_layout)
    public LinearLayout phoneLayout;
    @BindView(R.id.weichat_tv)
    public TextView weichatTv;
    @BindView(R.id.weixin_layout)
    public LinearLayout weixinLayout;
    @BindView(R.id.qq_tv)
    public TextView qqTv;
    @BindView(R.id.qq_layout)
    public LinearLayout qqLayout;
    @BindView(R.id.cancel_layout)
    public LinearLayout canceLayout;

    /**
     * Shown in onStart and closed in onComplete, onError and onCancel of the authorization flow;
     * it is created last in onCreate.
     */
    public ProgressDialog dialog;
    public String cacheSize;
    public ISettingPresenter presenter;
    /**
     * Set by selectTip before the confirm dialog opens, then sent with presenter.deleteUser when
     * the user confirms.
     */
    public String cancelReason;
    public Context mContext;
    /**
     * Holds the last isAuthorize result; it is read only right after it is set, to choose between
     * re-linking and first-time linking.
     */
    public boolean authWeichat;
    public boolean authQQchat;
    /**
     * The type 0 entry from userInfo's oauth list; oauthLogin updates its nickname after a new
     * WeChat bind.
     */
    public UserInfo.OauthBean weichatOauth;
    public UserInfo.OauthBean qqOauth;
    /**
     * Cached profile loaded in initData; oauthLogin edits its oauth nicknames and writes it back
     * with UserShared.saveUserInfo.
     */
    public UserInfo userInfo;

    @Override
    @Nullable
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_layout);
        // Binding must come before initData, which writes into the bound TextViews.
        ButterKnife.bind(this);
        mContext = this;
        initTitle();
        initBackBtn();
        initView();
        initData();
        EventBus.getDefault().register(this);
        presenter = new SettingPresenter(this, this);
        dialog = new ProgressDialog(mContext);
    }


    /**
     * Type 0 is taken as WeChat and 1 as QQ, the same codes onComplete passes to bindOauth; with
     * several entries of one type, the last one wins.
     */
    private void initData() {
        userInfo =
                UserShared.getUserInfo(mContext);
        phoneTv.setText(userInfo.getPhone());
        if (userInfo.getOauth() != null && userInfo.getOauth().size() > 0) {
            for (UserInfo.OauthBean bean : userInfo.getOauth()) {
                if (bean.getType() == 0) {
                    weichatTv.setText(bean.getNickname());
                    LogUtils.d(TAG, "oauthLogin oauthLogin wt" + bean.getNickname());
                    weichatOauth = bean;
                } else if (bean.getType() == 1) {
                    qqTv.setText(bean.getNickname());
                    LogUtils.d(TAG, "oauthLogin oauthLogin qq" + bean.getNickname());
                    qqOauth = bean;
                }
            }
        }

        // An empty label here means either no WeChat entry or an entry whose nickname is empty;
        // only the first case gets the not-bound text.
        if (TextUtil.isEmpty(weichatTv.getText().toString())) {
            if (weichatOauth == null) {
                weichatTv.setText("未绑定");
            } else {
                weichatTv.setText(weichatOauth.getNickname());
            }
        }
        if (TextUtil.isEmpty(qqTv.getText().toString())) {
            if (qqOauth == null) {
                qqTv.setText("未绑定");
            } else {
                qqTv.setText(qqOauth.getNickname());
            }
        }

        if (userInfo.getFavGender() != 0) {
            int position = userInfo.getFavGender();
        }
    }

    private void initView() {
    }

    public void onItem(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * The popup opens at the end edge of root_layout and reports the chosen reason back through
     * selectTip, since this activity is its listener.
     */
    private void cancelLayout() {
        ShowCancelPopwindow popwindow = new ShowCancelPopwindow(mContext, 0);
        popwindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        popwindow.setLister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void cleanDateStatus(boolean isCancelOk, String msg) {
    }

    @Override
    public void cleanCache() {

    }

    @Override
    public void selectCancel() {
    }


    /**
     * Only the deletion confirm dialog uses the activity as its listener, so confirming sends the
     * reason stored by selectTip.
     */
    @Override
    public void selectSure() {
        presenter.deleteUser(cancelReason);
    }

    @Override
    public void selectTip(String tips) {
        cancelReason = tips;
        // This local dialog shadows the progress-dialog field and leaves it unchanged.
        CommonDialog dialog = new CommonDialog(mContext, "账号注销会有30天保护期，之后将清除所有相关数据，请确认是否注销当前账号", "确定注销", "取消");
        dialog.setCommonDialogListener(this);
        dialog.show();
    }

    /**
     * A successful deletion ends in the same sign-out path as logout.
     */
    @Override
    public void deleteUser() {
        logout();
    }

    /**
     * Shows the message in a dialog, then lets BaseActivity do its own error handling.
     */
    @Override
    public void error(String msg, int code) {
        showDialog(msg);
        super.error(msg, code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String isUpdate) {

    }

    /**
     * Opens the login screen, clears the stored login, user and registration values, and finishes
     * with RESULT_OK for any caller that started this screen for a result.
     */
    @Override
    public void logout() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        LoginShared.logout(this);
        UserShared.logout(this);
        ShareRegisterUtils.cleanValue(mContext);
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Type 0 updates the WeChat label and cached bean; any other type is treated as QQ.
     */
    @Override
    public void oauthLogin(LoginEntity bean, String nickName, int type) {
        if (type == 0) {
            weichatTv.setText(nickName);
            if (weichatOauth != null) {
                weichatOauth.setNickname(nickName);
            }
            ToastUtils.show(this, "微信登录授权成功");
        } else {
            qqTv.setText(nickName);

            if (qqOauth != null) {
                qqOauth.setNickname(nickName);
            }
            ToastUtils.show(this, "QQ登录授权成功");
        }
        // Only lists of one or two entries are updated. For example, with [QQ type 1, WeChat type
        // 0] and type 0, index 0 does not match and index 1 is renamed.
        if (userInfo.getOauth() != null && userInfo.getOauth().size() == 2) {

            if (userInfo.getOauth().get(0).getType() == type) {
                userInfo.getOauth().get(0).setNickname(nickName);
            } else if (userInfo.getOauth().get(1).getType() == type) {
                userInfo.getOauth().get(1).setNickname(nickName);
            }
        } else if (userInfo.getOauth() != null && userInfo.getOauth().size() == 1) {

            if (userInfo.getOauth().get(0).getType() == type) {
                userInfo.getOauth().get(0).setNickname(nickName);
            }
        }
        UserShared.saveUserInfo(mContext, userInfo);
        UserInfo info = UserShared.getUserInfo(mContext);
        if (info.getOauth() != null) {
            int size = info.getOauth().size();
        }
    }

    /**
     * Asks before re-linking; on confirm it drops the stored WeChat authorization and requests
     * platform info with this activity as listener, so the result arrives in onComplete, onError
     * or onCancel.
     */
    private void changeWeichat() {
        CommonDialog dialog = new CommonDialog(mContext, "更改微信绑定？", "更改绑定", "取消");
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectCancel() {
            }

            @Override
            public void selectSure() {
                UMShareAPI.get(mContext).deleteOauth(SecurityActivity.this, SHARE_MEDIA.WEIXIN, SecurityActivity.this);
                UMShareAPI.get(mContext).getPlatformInfo(SecurityActivity.this, SHARE_MEDIA.WEIXIN, SecurityActivity.this);
            }
        });
        dialog.show();
    }


    /**
     * Same re-link flow as changeWeichat, for QQ.
     */
    private void changeQQ() {
        CommonDialog dialog = new CommonDialog(mContext, "更改QQ绑定？", "更改绑定", "取消");
        dialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectCancel() {
            }

            @Override
            public void selectSure() {
                UMShareAPI.get(mContext).deleteOauth(SecurityActivity.this, SHARE_MEDIA.QQ, SecurityActivity.this);
                UMShareAPI.get(mContext).getPlatformInfo(SecurityActivity.this, SHARE_MEDIA.QQ, SecurityActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Used when WeChat is not yet authorized: same calls as the re-link dialog, but with no
     * confirmation step.
     */
    private void getWeChatInfo() {
        UMShareAPI.get(mContext).deleteOauth(SecurityActivity.this, SHARE_MEDIA.WEIXIN, SecurityActivity.this);
        UMShareAPI.get(mContext).getPlatformInfo(SecurityActivity.this, SHARE_MEDIA.WEIXIN, SecurityActivity.this);
    }

    private void getQQChatInfo() {
        UMShareAPI.get(mContext).deleteOauth(SecurityActivity.this, SHARE_MEDIA.QQ, SecurityActivity.this);
        UMShareAPI.get(mContext).getPlatformInfo(SecurityActivity.this, SHARE_MEDIA.QQ, SecurityActivity.this);
    }

    /**
     * Passes the saved state to UMShareAPI as well as to the activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must get the activity result so the platform authorization can reach this
        // activity's UMAuthListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "AuthAdapter UMAuthListener onActivityResult" + requestCode);
        if (requestCode == REQUEST_SELECT_SEX) {
            if (null != data) {
                userInfo =
                        UserShared.getUserInfo(mContext);
                int i = data.getIntExtra("Gender", 0);
                if (i == 0) {

                } else {

                }
            }
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        SocializeUtils.safeShowDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onStart");
    }

    /**
     * The name comes from the "name" key, or from "screen_name" if that is empty. For example,
     * name "" and screen_name "Bob" gives "Bob".
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete onComplete");

        // A null map still closes the progress dialog above, but nothing is bound.
        if (null == map) {
            return;
        }

        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();

        // Only the keys are logged; values may hold access tokens
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            Log.d(TAG, "AuthAdapter UMAuthListener onComplete  key =  " + entry.getKey());
        }

        String openid = map.get("openid");
        String nickName = map.get("name");
        String nameQQ = map.get("screen_name");
        String unionid = map.get("unionid");
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete onComplete alex key = " + map.get("openid") + "  name " + nameQQ);

        String name;
        if (TextUtil.isEmpty(nickName)) {
            name = nameQQ;
        } else {
            name = nickName;
        }
        // Without an openid nothing is bound. WeChat binds as type 0 with its unionid, and QQ
        // binds as type 1 with a null unionid.
        if (openid != null && openid.length() > 0) {

            Log.d(TAG, "AuthAdapter UMAuthListener onComplete onComplete alex key = " + map.get("openid") + "  " + name);
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) {

                presenter.bindOauth(openid, 0, name, unionid);
            } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                presenter.bindOauth(openid, 1, name, null);
            }
        }


    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete onError");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete onCancel");
    }


    /**
     * Called through the debounced listeners set up in SecurityActivity_ViewBinding.
     */
    @OnClick({R.id.back_btn, R.id.weixin_layout, R.id.qq_layout, R.id.cancel_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                break;
            case R.id.weixin_layout:
                openWeiChat();
                break;
            case R.id.qq_layout:
                openQQ();
                break;
            case R.id.cancel_layout:
                cancelLayout();
                break;
        }
    }

    /**
     * Without WeChat installed only a toast is shown. An existing authorization leads to the
     * confirm-to-re-link dialog; otherwise linking starts at once.
     */
    private void openWeiChat() {
        if (AppUtils.isWeChatAppInstalled(this)) {
            authWeichat = UMShareAPI.get(mContext).isAuthorize(this, SHARE_MEDIA.WEIXIN);
            LogUtils.d(TAG, "openWeiChat authWeichat" + authWeichat);
            if (authWeichat) {
                changeWeichat();
            } else {

                getWeChatInfo();
            }
        } else {
            ToastUtils.show(this, "请先安装微信");
        }
    }

    /**
     * Same branching as openWeiChat, for QQ.
     */
    private void openQQ() {
        if (AppUtils.isQQAppInstalled(this)) {
            authQQchat = UMShareAPI.get(mContext).isAuthorize(this, SHARE_MEDIA.QQ);
            if (authQQchat) {
                changeQQ();
            } else {
                getQQChatInfo();
            }
        } else {
            ToastUtils.show(this, "请先安装QQ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending work so no SettingView callback reaches a destroyed
        // activity, and unregisters to match the registration in onCreate.
        if (presenter != null) {
            presenter.cancelDisposable();
        }
        EventBus.getDefault().unregister(this);
    }
}
