/*
 * Presenter contract: qiniuAllToken takes file paths, uploadFile a token entity and bitmap, and
 * setFeedBack URLs, content and an invite code.
 */
package com.selmetix.im.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.QiniuTokenEntity;

import java.util.ArrayList;

public interface IFeedBackPresenter {

    void qiniuAllToken(ArrayList<String> filePath);

    void uploadFile(QiniuTokenEntity entity, Bitmap bitmap);

    void setFeedBack(ArrayList<String> urls, String contents,String invitecode);

    void cancelDisposable();
}
