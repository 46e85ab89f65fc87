/*
 * Callbacks for a settings screen: logout, user deletion, the success flag and message of a data
 * clean, and OAuth login results.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.okhttp.LoginEntity;

public interface SettingView extends BaseView {

    void logout();

    void deleteUser();

    void cleanDateStatus(boolean isSuccess, String message);

    void oauthLogin(LoginEntity loginEntity,String openId,int userType);
}
