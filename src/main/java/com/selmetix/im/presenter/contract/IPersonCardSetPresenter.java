/*
 * Presenter contract with overloaded qiniuToken and uploadFile pairs, one form taking a File and
 * the other a Bitmap. It also has three publish methods that each end with an int type, plus
 * getNewerTask.
 */
package com.selmetix.im.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.QiniuTokenEntity;

import java.io.File;

public interface IPersonCardSetPresenter {

    void publishVoice(String content,int duration,String filePath,int type);

    void publishPhoto(String title,String address,String content,int type);

    void publishSchool(String school,String major,String inviteCode,String signature,String avatar,int type);

    void getNewerTask(int type);

    void uploadFile(QiniuTokenEntity entity, File file);

    void uploadFile(QiniuTokenEntity entity, Bitmap bitmap);

    void qiniuToken(String unique, File file);

    void qiniuToken(String unique, Bitmap bitmap);

    void cancelDisposable();
}
