/*
 * Presenter contract of ten void methods. loginBySms takes phone, verify code, nation code, area
 * code and city in that order, and saveToken takes a login entity.
 */
package com.selmetix.im.presenter.contract;

import cn.leancloud.chatkit.okhttp.LoginEntity;

public interface ILoginPresenter {
    void getRegSms(String phone);

    void saveToken(LoginEntity entity);

    void loginByState(String city);

    void getUpdateInfo();

    void updateInfo(String phone, String invite);

    void cancelDisposable();

    void oauthLogin(String token, int type, String nickname);

    void loginBySms(String phone, String verify, String nationCode, String areaCode, String city);

    void getUserInfo();

    void recoverUser();
}
