/*
 * Callbacks for a user-info screen: fetched user info, a finished file upload, a finished info
 * update, and an upload token delivered together with a Bitmap.
 */
package com.selmetix.im.presenter.view;

import android.graphics.Bitmap;

import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.okhttp.UserInfo;

public interface UserInfoView extends BaseView {

    void getUserInfo(UserInfo info);

    void uploadFile(QiniuTokenEntity data);

    void updateInfo();

    void qiniuToken(QiniuTokenEntity data, Bitmap bitmap);
}
