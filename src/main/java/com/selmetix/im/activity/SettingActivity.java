/*
 * Runs the account settings screen. onCreate binds the views, loads the stored user info to fill
 * the phone, version, bound-account and match-gender labels, and registers with EventBus before it
 * creates the SettingPresenter. Clicks go through onViewClicked to helpers that open other
 * screens, confirm actions in a CommonDialog, clear the cache, switch environment or start a
 * third-party authorization. Authorization runs through UMShareAPI with this activity as the
 * UMAuthListener: onComplete hands the returned openid and name to presenter.bindOauth, and
 * results come back through the SettingView callbacks such as oauthLogin, logout, cleanCache and
 * error. One ProgressDialog is shared by all the authorization callbacks, and onDestroy cancels
 * presenter work and unregisters from EventBus.
 */
package com.selmetix.im.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.event.EventUtils;
import cn.belrovio.listener.OnCacheListener;
import cn.belrovio.utils.DataCleanManager;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.okhttp.Configs;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.EnvironmentPreUtils;
import cn.leancloud.chatkit.utils.SharePopUtils;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.base.utils.ToastUtils;
import com.selmetix.im.presenter.contract.ISettingPresenter;
import com.selmetix.im.presenter.implement.SettingPresenter;
import com.selmetix.im.presenter.view.SettingView;
import com.selmetix.im.utils.AppUtils;
import com.selmetix.im.utils.CacheUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements SettingView,UMAuthListener, OnCacheListener {
    public static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.about_tv)
    public TextView aboutTv;

    @BindView(R.id.back_btn)
    public Button backBtn;

    @BindView(R.id.cache_tv)
    public TextView cacheTv;

    /**
     * Set to this in onCreate before initData runs, because initData and every UserShared and
     * dialog call here read it.
     */
    public Context mContext;

    @BindView(R.id.message_tv)
    public TextView messageTv;

    @BindView(R.id.phone_tv)
    public TextView phoneTv;

    @BindView(R.id.qq_tv)
    public TextView qqTv;

    @BindView(R.id.right_btn)
    public Button rightBtn;

    @BindView(R.id.setting_about)
    public LinearLayout settingAbout;

    @BindView(R.id.setting_clean_cache)
    public LinearLayout settingCleanCache;

    @BindView(R.id.setting_help)
    public LinearLayout settingHelp;
    @BindView(R.id.setting_layout)
    public LinearLayout settingLayout;

    @BindView(R.id.setting_quit)
    public LinearLayout settingQuit;

    @BindView(R.id.status_bar)
    public LinearLayout statusBar;

    @BindView(R.id.title_tv)
    public TextView titleTv;

    @BindView(R.id.weichat_tv)
    public TextView weichatTv;

    @BindView(R.id.weixin_layout)
    public LinearLayout weixinLayout;

    /**
     * Request code for the match-setting screen. Every result also goes to
     * UMShareAPI.onActivityResult before the switch on this code.
     */
    public static final int REQUEST_SELECT_SEX = 1511;
    @BindView(R.id.phone_layout)
    public LinearLayout phoneLayout;
    @BindView(R.id.qq_layout)
    public LinearLayout qqLayout;
    /**
     * Loaded in initData, edited and saved by oauthLogin, and reloaded when the match screen
     * returns data.
     */
    public UserInfo userInfo;

    @BindView(R.id.message_layout)
    public LinearLayout messageLayout;
    @BindView(R.id.match_tv)
    public TextView matchTv;

    public ISettingPresenter presenter;
    /**
     * Created in onCreate. onStart shows it, and onComplete, onError and onCancel close it.
     */
    public ProgressDialog dialog;
    /**
     * Holds the last isAuthorize result from openWeiChat. It decides between the rebind dialog and
     * a direct authorization.
     */
    public boolean authWeichat;
    public boolean authQQchat;


    /**
     * The oauth entry of type 0 found by initData, or null if there is none. Type 0 is the
     * SHARE_MEDIA.WEIXIN binding, since onComplete passes 0 for that platform and 1 for
     * SHARE_MEDIA.QQ.
     */
    public UserInfo.OauthBean weichatOauth;

    public UserInfo.OauthBean qqOauth;

    /**
     * Formatted size text from DataCleanManager. showCacheSize refreshes it, and clearCache puts
     * it in its dialog title.
     */
    public String cacheSize;


    /**
     * Called after a successful bind. It updates the label, the cached bean and the matching entry
     * in the stored oauth list, then saves. Only the first two list entries are checked. If no
     * entry has this type, the list is not extended. A null userInfo.getOauth() is left as it is.
     */
    @Override
    public void oauthLogin(LoginEntity loginEntity, String nickname,int type) {
        // Type 0 is the SHARE_MEDIA.WEIXIN binding; any other value is handled as the QQ one.
        if (type==0){
            weichatTv.setText(nickname);
            if(weichatOauth!=null){
                weichatOauth.setNickname(nickname);
            }
            ToastUtils.show(this, "微信登录授权成功");
        }else {
            qqTv.setText(nickname);
            if(qqOauth!=null){
                qqOauth.setNickname(nickname);
            }
            ToastUtils.show(this, "QQ登录授权成功");
        }

        if(userInfo.getOauth()!=null && userInfo.getOauth().size()==2){
            if(userInfo.getOauth().get(0).getType()==type){
                userInfo.getOauth().get(0).setNickname(nickname);
            }else if(userInfo.getOauth().get(1).getType()==type){
                userInfo.getOauth().get(1).setNickname(nickname);
            }
        }else if(userInfo.getOauth()!=null && userInfo.getOauth().size()==1){
            if(userInfo.getOauth().get(0).getType()==type){
                userInfo.getOauth().get(0).setNickname(nickname);
            }
        }
        // Saves the edited user so that a later UserShared.getUserInfo read returns the new
        // nickname.
        UserShared.saveUserInfo(mContext,userInfo);

        UserInfo userInfo1 = UserShared.getUserInfo(mContext);
        if(userInfo1.getOauth()!=null){
          userInfo1.getOauth().size();
        }


    }
    @Override
    public void logout() {
        LogUtils.d(TAG,"checkLogin checkLogin logout");
        // The login screen is started first, then the stored login, user and share-register values
        // are cleared. RESULT_OK goes back to the caller before this screen finishes.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        LoginShared.logout(this);
        UserShared.logout(this);
        ShareRegisterUtils.cleanValue(mContext);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void deleteUser() {

    }

    @Override
    public void cleanCache() {
        // Completion of a cache clean. cleanSuccess closes the loading dialog opened in
        // clearCache, shows the success message and recomputes the size.
        cleanSuccess();
    }

    @Override
    public void cleanDateStatus(boolean selected, String error) {
        // The message is shown only when selected is true; otherwise the call does nothing.
        if(selected){
            showDialog(error);
        }
    }

    @Override
    public void error(String message, int code) {
        // Shows the message in a dialog, then lets the base class handle the error as well.
        showDialog(message);
        super.error(message, code);
    }



    @Override
    @Nullable
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_layout);
        // Binding must come before initData, which writes to the bound text views.
        ButterKnife.bind(this);
        mContext = this;
        initTitle();
        initBackBtn();
        initView();
        initData();
        // Registered before the presenter exists. onEvent only touches views, so an early event is
        // harmless.
        EventBus.getDefault().register(this);
        presenter = new SettingPresenter(this, this);
        dialog = new ProgressDialog(mContext);

        // The setting_test entry, which opens the guide, is made visible only in debug builds.
        if (Configs.DEBUG) {
            findViewById(R.id.setting_test).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may be null if onCreate did not reach its creation, so it is checked
        // before cancelling its work.
        if (presenter != null) {
            presenter.cancelDisposable();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on the default bus triggers a cache-size refresh on the main thread; the
     * payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        showCacheSize();

    }

    public void onItem(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a change made in the system notification settings opened
        // from message_layout shows up on return.
        refreshNotification();
        showCacheSize();
    }

    @OnClick({R.id.right_btn, R.id.back_btn, R.id.message_layout, R.id.security_layout, R.id.match_layout,
            R.id.weixin_layout, R.id.qq_layout,  R.id.setting_help, R.id.setting_quit, R.id.setting_clean_cache,
            R.id.setting_about,R.id.setting_test,R.id.setting_test1,R.id.setting_test2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_layout:
                CommonUtil.setNotification(mContext);
                break;
            case R.id.match_layout:
                matchType();
                break;
            case R.id.weixin_layout:
                openWeiChat();//查看是否授权
                break;
            case R.id.qq_layout:
                openQQ();
                break;
            case R.id.security_layout:
                openSecurity();
                break;
            case R.id.setting_help:
                openHelp();
                break;
            case R.id.setting_quit:
                isExit();
                break;
            case R.id.setting_clean_cache:
                clearCache();
                break;
            case R.id.setting_about:
                openAboutUs();
                break;
            case R.id.setting_test:
                openGuide();
                break;
            case R.id.setting_test1:
                resetNew();
                break;
            case R.id.setting_test2:
                changeEnvironment();
        }
    }

    /**切换环境*/
    private void changeEnvironment() {
        // Environment 0 offers a switch to 1, and 1 offers a switch to 0. Any other stored value
        // shows no dialog.
        if(EnvironmentPreUtils.getEnvironment(mContext)==0){
            CommonDialog commonDialog = new CommonDialog(mContext, "切换正式环境", null,null);
            commonDialog.show();
            commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure() {
                    // The new environment is saved before the restart so that the next process
                    // reads it.
                    EnvironmentPreUtils.setEnvironment(mContext,1);
                    rebootApp();
                }
                @Override
                public void selectCancel() {
                }
            });
        }else if(EnvironmentPreUtils.getEnvironment(mContext)==1){
            CommonDialog commonDialog = new CommonDialog(mContext, "切换测试环境", null,null);
            commonDialog.show();
            commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
                @Override
                public void selectSure() {
                    EnvironmentPreUtils.setEnvironment(mContext,0);
                    rebootApp();
                }
                @Override
                public void selectCancel() {
                }
                });
        }
    }

    private void cleanSuccess() {
        dismissLoadingDialog();
        showDialog("清理缓存成功");
        showCacheSize();
    }

    private void clearCache() {
        // A new CacheUtils is made for each request with this activity as its listener, so the
        // finished clean is reported back here.
        CacheUtils cacheUtils = new CacheUtils();
        cacheUtils.setCacheListener(this);
        // The title uses cacheSize from the last showCacheSize call, which happens at least once
        // in onResume.
        CommonDialog commonDialog = new CommonDialog(mContext, "清除缓存：" + cacheSize, "确定清除", "取消");
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                // The loading dialog opened here is closed again in cleanSuccess.
                showLoadingDialog();
                cacheUtils.cleanAllCache();
            }

            @Override
            public void selectCancel() {

            }

        });
        commonDialog.show();
    }

    /***切换环境需要重启App*/
    private void rebootApp() {
        // Builds the launch intent of this package and tags it with the REBOOT extra so the new
        // launch can tell it came from a restart.
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.putExtra("REBOOT", "reboot");
        // With FLAG_ONE_SHOT the pending intent can fire only once.
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm is set for 1000 ms ahead on the wall clock. It must be set before the process
        // is killed, or nothing would restart the app.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        // Ending the process makes the app start fresh and read the newly saved environment.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void isExit() {
        CommonDialog commonDialog = new CommonDialog(mContext, "确认退出当前账号？", null, "取消");
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                // Closes the chat client; the callback ignores the result.
                LCChatKit.getInstance().close(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient client, AVIMException e) {

                    }
                });
                // Revokes both authorizations. Their callbacks reach this activity's
                // UMAuthListener methods, where binding happens only if the map holds a non-empty
                // openid.
                UMShareAPI.get(mContext).deleteOauth(SettingActivity.this,SHARE_MEDIA.QQ,SettingActivity.this);
                UMShareAPI.get(mContext).deleteOauth(SettingActivity.this,SHARE_MEDIA.WEIXIN,SettingActivity.this);
                // The presenter is told to quit, and logout then clears local state right away
                // without waiting for a reply.
                presenter.quit();
                logout();
            }

            @Override
            public void selectCancel() {

            }
        });
        commonDialog.show();
    }


    private void matchType() {
        Intent intent = new Intent();
        intent.setClass(this, MatchSettingActivity.class);
        // The result comes back in onActivityResult under REQUEST_SELECT_SEX.
        startActivityForResult(intent, REQUEST_SELECT_SEX);
    }

    private void openAboutUs() {
        Intent intent = new Intent();
        intent.setClass(mContext, AboutUsActivity.class);
        startActivity(intent);
    }
    private void openGuide(){
        Intent intent = new Intent();
        intent.setClass(mContext, GuideActivity.class);
        startActivity(intent);
    }

    private void openHelp() {
        Intent intent = new Intent();
        intent.setClass(mContext, HelpListActivity.class);
        startActivity(intent);
    }

    private void openQQ() {
        // Needs the QQ app. If the account is already authorized, the user confirms a rebind
        // first; otherwise authorization starts directly.
        boolean qqAppInstalled = AppUtils.isQQAppInstalled(this);
        if (qqAppInstalled) {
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

    private void openSecurity() {
        Intent intent = new Intent();
        intent.setClass(mContext, SecurityActivity.class);
        startActivity(intent);
    }

    private void openWeiChat() {
        // Works like openQQ. An installed app is required, and an existing authorization leads to
        // the rebind dialog.
        boolean appInstalled = AppUtils.isWeChatAppInstalled(this);
        if (appInstalled) {
            authWeichat = UMShareAPI.get(mContext).isAuthorize(this, SHARE_MEDIA.WEIXIN);//考虑是否需要去调用授权页。
            LogUtils.d(TAG,"openWeiChat authWeichat"+authWeichat);
            if (authWeichat) {
                changeWeichat();
            } else {
                getWeChatInfo();
            }
        } else {
            ToastUtils.show(this, "请先安装微信");
        }
    }


    private void initData() {
        // The result is used at once, so a stored user must exist before this screen opens.
        userInfo = UserShared.getUserInfo(mContext);
        LogUtils.d(TAG, "SettingActivity userInfo" + userInfo.toString());
        phoneTv.setText(userInfo.getPhone());
        aboutTv.setText("版本" + CommonUtil.getVersionName(mContext));
        List<UserInfo.OauthBean> oauth = userInfo.getOauth();
        // Entries of type 0 and 1 fill the two account labels and beans. Other types are skipped,
        // and if two entries share a type the later one wins.
        if (oauth != null && oauth.size() > 0) {
            for (UserInfo.OauthBean ob : oauth) {
                if (ob.getType() == 0) {
                    weichatTv.setText(ob.getNickname());
                    LogUtils.d(TAG, "oauthLogin oauthLogin wt" + ob.getNickname());
                    weichatOauth = ob;
                } else if (ob.getType() == 1) {
                    qqTv.setText(ob.getNickname());
                    LogUtils.d(TAG, "oauthLogin oauthLogin qq" + ob.getNickname());
                    qqOauth = ob;
                }
            }
        }
        // Fallback for an empty label. For example, an oauth list holding only a type-0 entry
        // leaves qqOauth null, so the QQ label gets the not-bound text.
        if(TextUtil.isEmpty(weichatTv.getText().toString())){
          if(weichatOauth==null){
              weichatTv.setText("未绑定");
          }else{
              weichatTv.setText(weichatOauth.getNickname());
          }
        }
        if(TextUtil.isEmpty(qqTv.getText().toString())){
            if(qqOauth==null){
                qqTv.setText("未绑定");
            }else{
                qqTv.setText(qqOauth.getNickname());
            }
        }
        // favGender 0 maps to the unselected label and 1 to male. Every other value, such as 2 or
        // -1, maps to female.
        String gender ="未选择" ;
        if(userInfo.getFavGender()==0){
            gender ="未选择" ;
        }else if(userInfo.getFavGender()==1){
            gender ="男" ;
        }else{
            gender ="女" ;
        }
        matchTv.setText(gender);
    }




    private void changeWeichat() {
        CommonDialog commonDialog = new CommonDialog(mContext, "更改微信绑定？", "更改绑定", "取消");
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                // The current authorization is dropped before platform info is requested. The
                // request fires onStart and then onComplete, which binds the returned account.
                UMShareAPI.get(mContext).deleteOauth(SettingActivity.this,SHARE_MEDIA.WEIXIN,SettingActivity.this);
                UMShareAPI.get(mContext).getPlatformInfo(SettingActivity.this, SHARE_MEDIA.WEIXIN, SettingActivity.this);
            }
            @Override
            public void selectCancel() {
            }
        });
        commonDialog.show();
    }

    private void changeQQ() {
        CommonDialog commonDialog = new CommonDialog(mContext, "更改QQ绑定？", "更改绑定", "取消");
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                UMShareAPI.get(mContext).deleteOauth(SettingActivity.this,SHARE_MEDIA.QQ,SettingActivity.this);
                UMShareAPI.get(mContext).getPlatformInfo(SettingActivity.this, SHARE_MEDIA.QQ, SettingActivity.this);
            }

            @Override
            public void selectCancel() {
            }
        });
        commonDialog.show();
    }

    private void getWeChatInfo() {
        // Same steps as the rebind in changeWeichat, but without a confirmation dialog, for an
        // account that is not yet authorized.
        UMShareAPI.get(mContext).deleteOauth(this,SHARE_MEDIA.WEIXIN,this);
        UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
    }

    private void getQQChatInfo() {
        UMShareAPI.get(mContext).deleteOauth(this,SHARE_MEDIA.QQ,this);
        UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.QQ, this);
    }

    /**
     * Opens the login screen without clearing any stored state, unlike logout.
     */
    private void toLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    private void initView() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its authorization state if the activity is recreated mid-flow.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded first, so authorization flows that return through activity
        // results can finish before the match-screen case is checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "AuthAdapter UMAuthListener onActivityResult"+requestCode);
        switch (requestCode) {
            case REQUEST_SELECT_SEX:
                if (data != null) {
                    // Reloads the stored user, since the match screen may have saved a change.
                    userInfo = UserShared.getUserInfo(mContext);
                    // A missing extra defaults to 0, which shows the unselected label. The mapping
                    // is the same as in initData.
                    int gender = data.getIntExtra("Gender", 0);
                    String genderTxt = "未选择";
                    if(gender==0){
                        genderTxt = "未选择";
                    }else if(gender==1){
                        genderTxt = "男";
                    }else{
                        genderTxt = "女";
                    }
                    matchTv.setText(genderTxt);
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Shows the shared progress dialog for the length of the authorization.
        SocializeUtils.safeShowDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onStart");
    }

    @Override
    public void onComplete(SHARE_MEDIA plat, int action, Map<String, String> map) {
        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete " + "onComplete");
        // A null map ends the call after the dialog is closed, so nothing is bound.
        if (map == null) {
            return;
        }
        // only the keys are logged; the values may hold access tokens
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.d(TAG, "AuthAdapter UMAuthListener onComplete " + " key =  " + entry.getKey());
        }

        String key = map.get("openid");
        String name = map.get("name");
        String screen_name = map.get("screen_name");
        String unionid = map.get("unionid");

        Log.d(TAG, "AuthAdapter UMAuthListener onComplete " + "onComplete " + "alex key = " + map.get("openid") + "  name " + screen_name);
        // When "name" is empty the screen name is used instead. For example, a null name with
        // screen_name "Bob" binds the nickname "Bob".
        if(TextUtil.isEmpty(name)){
            name = screen_name;
        }
        // Binding needs a non-empty openid; without one the result is dropped.
        if (key != null && key.length() > 0) {
            Log.d(TAG, "AuthAdapter UMAuthListener onComplete " + "onComplete " + "alex key = " + map.get("openid") + "  " + name);
            if (plat.equals(SHARE_MEDIA.WEIXIN)) {
                // SHARE_MEDIA.WEIXIN binds as type 0 with its unionid, and SHARE_MEDIA.QQ as type
                // 1 with a null unionid. Any other platform is ignored.
                presenter.bindOauth(key, 0, name, unionid);
            } else if (plat.equals(SHARE_MEDIA.QQ)) {
                presenter.bindOauth(key, 1, name,null);
            }
        }

    }

    @Override
    public void onError(SHARE_MEDIA plat, int action, Throwable excep) {
        // A failed authorization only closes the dialog, so the labels and the stored user stay
        // unchanged.
        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete onError");
    }

    @Override
    public void onCancel(SHARE_MEDIA plat, int action) {
        // A cancel is handled like an error: the dialog closes and no binding takes place.
        SocializeUtils.safeCloseDialog(dialog);
        Log.d(TAG, "AuthAdapter UMAuthListener onComplete onCancel");
    }

    private void showCacheSize() {
        // Uses the application instance as context and keeps the string for the clearCache dialog
        // title.
        cacheSize = DataCleanManager.getTotalCacheSize(ImApp.getInstance());
        cacheTv.setText(cacheSize);
    }

    private void refreshNotification() {
        // The label follows the current system setting each time this runs.
        if (CommonUtil.isNotificationEnabled(this)) {
            messageTv.setText("已开启");
        } else {
            messageTv.setText("未开启");
        }
    }

    private void resetNew() {
        // Resets the saved step and the static step field together so they agree, then asks for a
        // welcome refresh through EventUtils.
        SharePopUtils.setSharePreferencee(mContext,0);
        SharePopUtils.currentStep = 0;
        EventUtils.refresWelcome();
    }

}
