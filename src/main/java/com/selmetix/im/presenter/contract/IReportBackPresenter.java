/*
 * Presenter contract: changeStatus takes an id and an int status, qiniuAllToken file paths,
 * uploadFile a token plus bitmap, and setReportBack URLs, content and an invite code.
 */
package com.selmetix.im.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.QiniuTokenEntity;

import java.util.ArrayList;

public interface IReportBackPresenter {

    void changeStatus(String qId,int status);

    void qiniuAllToken(ArrayList<String> filePath);

    void uploadFile(QiniuTokenEntity entity, Bitmap bitmap);

    void setReportBack(ArrayList<String> urls, String contents,String invitecode);

    void cancelDisposable();
}
