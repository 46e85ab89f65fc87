/*
 * Login screen callbacks: an SMS request result carrying mobile and imCode, LoginEntity results
 * from three login routes, UserInfo, VersionEntity data, and data-free signals.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.VersionEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.UserInfo;

public interface LoginView extends BaseView {
    void getRegSms( String mobile,String imCode);

    void loginBySms(LoginEntity data);

    void getUserInfo(UserInfo userInfo);

    void updateInfo();

    void saveToken();

    void recoverUser();

    void oauthLogin(LoginEntity data);

    void formatVersion( VersionEntity data);

    void loginByState(LoginEntity data);
}
