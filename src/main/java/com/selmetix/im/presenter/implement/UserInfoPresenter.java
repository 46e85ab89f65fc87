/*
 * Loads and edits a user profile and uploads an image for it, reporting each outcome to a
 * UserInfoView. getUserInfo, qiniuToken and updateInfo follow one pattern: the call runs on an IO
 * thread, results come back on the Android main thread, and the Disposable goes into disposeList
 * for cancelDisposable. An image upload takes two steps: qiniuToken gets an upload token from the
 * server and returns it with the bitmap through view.qiniuToken, then uploadFile encodes the
 * bitmap and hands it to qnUploadUtils, whose result arrives in upload() because the constructor
 * registered this presenter as its listener.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IUserInfoPresenter;
import com.selmetix.im.presenter.view.UserInfoView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfoPresenter implements IUserInfoPresenter, OnUploadListener {
    public UserInfoView view;
    public Context mContext;
    public static final String TAG = "UserInfoPresenter";
    /**
     * A single uploader created with the presenter and reused for every uploadFile call.
     */
    public QnUploadUtils qnUploadUtils = new QnUploadUtils();
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public UserInfoPresenter(Context mContext, UserInfoView view) {
        this.view = view;
        this.mContext = mContext;
        // Registers this presenter so that results of qnUploadUtils.uploadImage come back through
        // upload().
        qnUploadUtils.setUploadListener(this);
    }

    @Override
    public void cancelDisposable() {
        // Stops every request from the three network methods that is still active; disposed
        // entries stay in the list.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void getUserInfo() {
        ApiClient.userApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseModel<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Recorded up front so cancelDisposable can stop the request before it
                        // completes.
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // All failures of the profile request collapse into a generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseModel<UserInfo> model) {
                        if (model != null && model.isSuccess()) {
                            // The whole UserInfo object from the response is passed to the view as
                            // is.
                            view.getUserInfo(model.getData());
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                });
    }

    @Override
    public void qiniuToken(String filename, Bitmap bitmap) {
        // The JSON body names the bucket and the file name; LinkedHashMap iterates in insertion
        // order, bucket then filename.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bucket", "images");
        map.put("filename", filename);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QiniuTokenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseModel<QiniuTokenEntity> model) {
                        if (model != null && model.isSuccess()) {
                            // The bitmap captured by this callback goes back to the view untouched
                            // along with the token, so both are at hand for the next upload step.
                            view.qiniuToken(model.getData(), bitmap);
                        } else {
                            // An unsuccessful token response reports the server message and code;
                            // no upload is started from here.
                            view.error(model.getMsg(), model.getCode());
                        }
                    }
                });
    }

    @Override
    public void updateInfo(String name, String avatar, int gender, String birthday) {
        // All four fields are put in the map on every call, in insertion order; gender is stored
        // as a boxed Integer.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("avatar", avatar);
        map.put("gender", gender);
        map.put("birthday", birthday);
        ApiClient.userApi.updateInfo(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The view gets no data back, only the signal that the update was
                            // accepted.
                            view.updateInfo();
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }
                });
    }

    @Override
    public void upload(Boolean success, QiniuTokenEntity data) {
        // Called by qnUploadUtils when an upload ends: on success the token entity is forwarded to
        // view.uploadFile, on failure a fixed message is reported with code 0.
        if (success) {
            view.uploadFile(data);
        } else {
            view.error("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25", 0);
        }
    }

    @Override
    public void uploadFile(QiniuTokenEntity entity, Bitmap bitmap) {        //上传压缩后的一张图片
        // The value 1000 is passed to BitmapUtils.startActionCrop as given; the returned bitmap,
        // not the original, is encoded to bytes and uploaded with the token entity.
        Bitmap bitmap1 = BitmapUtils.startActionCrop(bitmap, 1000);
        byte[] data = BitmapUtils.bitmap2byteArray(bitmap1);
        qnUploadUtils.uploadImage(data, entity);
    }
}
