/*
 * Presenter contract: bindOauth takes a token, an int type, a nickname and an extra info string;
 * saveToken takes a login entity.
 */
package com.selmetix.im.presenter.contract;

import cn.leancloud.chatkit.okhttp.LoginEntity;

public interface ISettingPresenter {

    void deleteUser(String phone);

    void cleanCache();

    void quit();

    void saveToken(LoginEntity entity);

    void bindOauth(String token, int type, String nickname,String oemInfo);

    void cancelDisposable();
}
