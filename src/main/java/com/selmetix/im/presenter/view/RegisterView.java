/*
 * Registration callbacks: an upload token with its Bitmap, the token after upload, a position
 * through updateInfo, and a UserInfo.
 */
package com.selmetix.im.presenter.view;

import android.graphics.Bitmap;

import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.okhttp.UserInfo;

public interface RegisterView extends BaseView {
    void qiniuToken(QiniuTokenEntity data, Bitmap bitmap);

    void uploadFile(QiniuTokenEntity data);

    void updateInfo(int pos);

    void getUserInfo(UserInfo userInfo);
}
