/*
 * Drives a feedback form that includes images: it fetches Qiniu upload tokens, uploads compressed
 * bitmaps through QnUploadUtils, and submits the final feedback text. qiniuAllToken returns tokens
 * to the view, and uploadFile sends one image. QnUploadUtils reports each upload result through
 * upload, which works because the constructor registers this presenter as its listener.
 * setFeedBack posts the image list, content and email in one request. All RxJava requests run on
 * the io scheduler, report on the main thread, and keep their Disposable in disposeList for
 * cancelDisposable.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.model.QiniuTokenListEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IFeedBackPresenter;
import com.selmetix.im.presenter.view.FeedBackView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FeedBackPresenter implements IFeedBackPresenter, OnUploadListener {
    public java.lang.String TAG = FeedBackPresenter.class.getSimpleName();
    // 初始化qiniuUtils
    public QnUploadUtils qnUploadUtils = new QnUploadUtils();
    //View
    public FeedBackView view;
    // 存放维护网络请求
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public Context mContext;

    /**
     * 构造方法
     * @param view
     * @param context
     */
    public FeedBackPresenter(FeedBackView view, Context context) {
        this.view = view;
        mContext = context;
        // Registers this presenter so that results of uploads made by qnUploadUtils come back to
        // upload.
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
    public void qiniuAllToken(ArrayList<String> filesNames) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("bucket", "images");
        // filenames is sent as the list's toString text, not as a JSON array; for example a list
        // of a.jpg and b.jpg becomes "[a.jpg, b.jpg]". The bucket is fixed to "images".
        paramsMap.put("filenames", filesNames.toString());
        ApiClient.userApi.qiniuMutiToken(JsonFormatUtils.getFormatJson(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QiniuTokenListEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<QiniuTokenListEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.qiniuTokenList(baseModel.getData());
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    @Override
    public void setFeedBack(ArrayList<String> images, String content, String email) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Unlike qiniuAllToken, the images list goes in as a list object, and the map is
        // serialised with getJson rather than getFormatJson.
        params.put("images", images);
        params.put("content", content);
        params.put("email", email);
        ApiClient.userApi.setFeedback(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Only a successful response counts as done; otherwise the server's
                        // message is shown.
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.getFeedBack();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    @Override
    public void upload(Boolean isSuccess, QiniuTokenEntity entity) {
        // A failed upload is reported with a fixed message and code 0 rather than a server code.
        if (isSuccess) {
            view.uploadFile(entity);
        } else {
            view.error("图片上传失败", 0);
        }
    }

    @Override
    public void uploadFile(QiniuTokenEntity qiniuTokenEntity,Bitmap bitmap) {
        // The bitmap goes through startActionCrop with 1000 and is then encoded to bytes. The
        // upload result arrives later in upload, not as a return value here.
        Bitmap newBitmap = BitmapUtils.startActionCrop(bitmap,1000);
        byte[] buffer = BitmapUtils.bitmap2byteArray(newBitmap);
        qnUploadUtils.uploadImage(buffer, qiniuTokenEntity);
    }
}
