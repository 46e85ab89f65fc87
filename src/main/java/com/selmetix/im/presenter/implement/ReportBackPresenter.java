/*
 * Handles a report screen. It removes a target through the chat-kit API, requests upload tokens
 * for several image names at once, crops and uploads single bitmaps, and finally posts a report
 * with images, a reason and a target id, passing every result to a ReportBackView. Requests run on
 * the io scheduler and are observed on the main thread, with each Disposable kept in disposeList
 * for cancelDisposable. Two ApiClient classes and two BaseModel types are in play: changeStatus
 * uses the imported chat-kit ones, while the token and report calls use the fully qualified
 * com.selmetix and cn.belrovio ones.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.model.QiniuTokenListEntity;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;
import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.presenter.model.BaseModel;

import com.selmetix.im.presenter.contract.IReportBackPresenter;
import com.selmetix.im.presenter.view.ReportBackView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReportBackPresenter implements IReportBackPresenter, OnUploadListener {
    public String TAG = ReportBackPresenter.class.getSimpleName();
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public ReportBackView view;
    public Context mContext;
    public QnUploadUtils qnUploadUtils = new QnUploadUtils();

    public ReportBackPresenter(ReportBackView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
        // Routes the results of qnUploadUtils.uploadImage into upload(...) below.
        qnUploadUtils.setUploadListener(this);
    }

    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void changeStatus(String targetId, int type) {
        // Only targetId goes into the request; type is never sent and is only echoed to
        // view.changeStatus on success.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        ApiClient.leanApi.remove(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        if (o != null && o.isSuccess()){
                            view.changeStatus(type);
                        }else {
                            view.error(o.getMsg(), o.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void qiniuAllToken(ArrayList<String> list) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bucket", "images");
        // The names are sent as one string made by ArrayList.toString, so a list of a.jpg and
        // b.jpg becomes "[a.jpg, b.jpg]". This body is built with getFormatJson rather than
        // getJson.
        params.put("filenames", list.toString());
        com.selmetix.im.base.okhttp.ApiClient.userApi.qiniuMutiToken(JsonFormatUtils.getFormatJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel<QiniuTokenListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(cn.belrovio.okhttp.model.BaseModel<QiniuTokenListEntity> o) {
                        if (o != null && o.isSuccess()){
                            // All tokens arrive in one QiniuTokenListEntity and reach the view in
                            // a single call.
                            view.qiniuTokenList(o.getData());
                        }else {
                            view.error(o.getMsg(), o.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setReportBack(ArrayList<String> images, String reason, String targetId) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Unlike in qiniuAllToken, the image list is put into the map as the list itself, so its
        // form in the body is left to JsonFormatUtils.getJson.
        params.put("images", images);
        params.put("reason", reason);
        params.put("targetId", targetId);
        com.selmetix.im.base.okhttp.ApiClient.userApi.report(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(cn.belrovio.okhttp.model.BaseModel o) {
                        // A non-null response is treated as success here only when isSuccess is
                        // true.
                        if (o != null && o.isSuccess()){
                            view.getReportBack();
                        }else {
                            view.error(o.getMsg(), o.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void uploadFile(QiniuTokenEntity entity, Bitmap bitmap) {
        // Crops with startActionCrop(bitmap, 1000) before converting to bytes; each call handles
        // one bitmap, so several images need several uploadFile calls, each with its own token
        // entity.
        byte[] bytes = BitmapUtils.bitmap2byteArray(BitmapUtils.startActionCrop(bitmap, 1000));
        qnUploadUtils.uploadImage(bytes, entity);
    }

    @Override
    public void upload(Boolean aBoolean, QiniuTokenEntity entity) {
        // True forwards the token entity to the view; false reports a fixed upload-failure message
        // with code 0.
        if (aBoolean){
            view.uploadFile(entity);
        }else {
            view.error("图片上传失败", 0);
        }
    }
}
