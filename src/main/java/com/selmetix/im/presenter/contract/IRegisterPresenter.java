/*
 * Presenter contract: uploadFile and qiniuToken work on bitmaps. updateInfo takes ten positional
 * arguments: nickname, birthday, school, skill, int sex, invite, study and signature, then height
 * and weight floats, so callers must keep this order.
 */
package com.selmetix.im.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.QiniuTokenEntity;

public interface IRegisterPresenter {

    void getUserInfo();

    void uploadFile(QiniuTokenEntity entity, Bitmap bitmap);

    void qiniuToken(String unique, Bitmap bitmap);

    void updateInfo(String nickname,
                    String birthday,
                    String school,
                    String skill,
                    int sex,
                    String invite,
                    String study,
                    String signature,
                    float height,
                    float weight);

    void cancelDisposable();
}
