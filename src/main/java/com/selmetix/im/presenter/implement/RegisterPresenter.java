/*
 * Drives a registration and profile screen: it fetches the current user's info, gets an upload
 * token for a named image, crops and uploads a bitmap with that token, and submits profile fields,
 * reporting each outcome to a RegisterView. Every network call is built the same way. The request
 * runs on the RxJava io scheduler, its results are observed on the Android main thread, and its
 * Disposable goes into disposeList so cancelDisposable can stop pending work. The image path runs
 * qiniuToken, then uploadFile, then the upload callback, which reaches this presenter because the
 * constructor registers it as the QnUploadUtils listener.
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
import cn.belrovio.utils.TextUtil;
import cn.leancloud.chatkit.okhttp.UserInfo;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IRegisterPresenter;
import com.selmetix.im.presenter.view.RegisterView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterPresenter implements IRegisterPresenter, OnUploadListener{
    public String TAG = RegisterPresenter.class.getSimpleName();
    /**
     * Collects the Disposable of every subscription started here; nothing removes entries, so
     * cancelDisposable walks every call made during this presenter's life.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public RegisterView view;
    public Context mContext;
    public QnUploadUtils qnUploadUtils = new QnUploadUtils();

    public RegisterPresenter(RegisterView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
        // This registration is what routes the results of qnUploadUtils.uploadImage into
        // upload(...) below.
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
    public void getUserInfo() {
        ApiClient.userApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<UserInfo> o) {
                        // A response counts as success only when it is non-null and isSuccess is
                        // true; otherwise the server's message and code go to view.error.
                        if (o != null && o.isSuccess()){
                            view.getUserInfo(o.getData());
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
    public void qiniuToken(String filename, Bitmap bitmap) {
        // A LinkedHashMap keeps insertion order, so the JSON body lists bucket before filename.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bucket", "images");
        params.put("filename", filename);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QiniuTokenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<QiniuTokenEntity> o) {
                        if (o != null && o.isSuccess()){
                            // The bitmap is not sent with the token request; it is carried through
                            // the callback so the view receives the token and the image together,
                            // the same pair that uploadFile takes.
                            view.qiniuToken(o.getData(), bitmap);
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
    public void updateInfo(String phone, String phoneCaptcha, String name, String avatar, int gender,
                           String birthday, String hometown, String job,float height, float weight) {
        // Each field is added only when it holds a value, so the body carries just what the caller
        // filled in: empty strings are skipped, gender -1 means omit, and a height or weight of
        // exactly 0 means omit. For example, name "abc", gender 1 and everything else empty or
        // zero yields {"name":"abc","gender":1}.
        Map<String, Object> params = new LinkedHashMap<>();
        if (!TextUtil.isEmpty(phone)){
            params.put("phone", phone);
        }
        if (!TextUtil.isEmpty(phoneCaptcha)) {
            params.put("phoneCaptcha", phoneCaptcha);
        }
        if (!TextUtil.isEmpty(name)){
            params.put("name", name);
        }
        if (!TextUtil.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        if (gender != -1) {
            params.put("gender", gender);
        }
        if (!TextUtil.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtil.isEmpty(hometown)){
            params.put("hometown", hometown);
        }
        if (!TextUtil.isEmpty(job)){
            params.put("job", job);
        }
        if (height != 0) {
            params.put("height", height);
        }
        if (weight != 0) {
            params.put("weight", weight);
        }
        ApiClient.userApi.updateInfo(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        if (o.isSuccess()){
                            // The gender argument passed to updateInfo is handed back to the view;
                            // nothing from the response body is read.
                            view.updateInfo(gender);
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
        // The bitmap goes through startActionCrop with 1000 before being turned into bytes; the
        // upload is asynchronous and reports through upload(...).
        byte[] bitmaps = BitmapUtils.bitmap2byteArray(BitmapUtils.startActionCrop(bitmap, 1000));
        qnUploadUtils.uploadImage(bitmaps, entity);
    }

    @Override
    public void upload(Boolean aBoolean, QiniuTokenEntity entity) {
        // True forwards the same token entity to the view; false reports a fixed upload-failure
        // message with code 0.
        if (aBoolean){
            view.uploadFile(entity);
        }else {
            view.error("图片上传失败", 0);
        }
    }
}
