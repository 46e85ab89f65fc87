/*
 * Presenter contract in which publishPhoto is overloaded. The full form takes city, address,
 * content, long start and end times, longitude before latitude, tags, topic, avatar and num.
 * modifyPhoto takes the same list after a leading qId, and a short three-string publishPhoto also
 * exists.
 */
package com.selmetix.im.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.QiniuTokenEntity;

import java.util.ArrayList;

public interface IPersonCardSubmitPresenter {
    void publishPhoto(String city,String address,String content,long startTime,long endTime,double longitude,double latitude,ArrayList<String> tags,String topic,String avatar,String num);

    void modifyPhoto(String qId,String city,String address,String content,long startTime,long endTime,double longitude,double latitude,ArrayList<String> tags,String topic,String avatar,String num);

    void qiniuToken(String unique, Bitmap bitmap);

    void uploadFile(QiniuTokenEntity entity, Bitmap bitmap);

    void publishPhoto(String city,String address,String content);

    void getTopicList();

    void getCardInfo(String qId);

    void cancelDisposable();
}
