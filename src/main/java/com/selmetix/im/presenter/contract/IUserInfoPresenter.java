/*
 * Presenter contract: qiniuToken and uploadFile work on bitmaps, and updateInfo takes avatar,
 * nickname, an int gender and sign, in that order.
 */
package com.selmetix.im.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.QiniuTokenEntity;

public interface IUserInfoPresenter {

    void uploadFile(QiniuTokenEntity entity, Bitmap bitmap);

    void qiniuToken(String unique, Bitmap bitmap);

    void getUserInfo();

    void updateInfo(String avatar,
                    String nickname,
                    int gender,
                    String sign);

    void cancelDisposable();

}
