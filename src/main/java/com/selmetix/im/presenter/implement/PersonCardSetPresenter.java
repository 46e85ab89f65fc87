/*
 * Drives publishing of photo, school and voice entries and the upload of their media for a
 * PersonCardSetView. Uploads take two steps: qiniuToken asks the server for an upload token for
 * the images or voice bucket, then uploadFile turns the bitmap or file into bytes and hands them,
 * with that token, to the shared QnUploadUtils. The upload result comes back through upload
 * because the constructor registers this presenter as the uploader's listener. The publish methods
 * all post to the same publish endpoint and differ only in payload and view callback; network
 * Disposables go into disposeList for cancelDisposable.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.ExtraInfoEntity;
import cn.belrovio.model.MediaEntity;
import cn.belrovio.model.PropsShowEntity;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;
import cn.leancloud.chatkit.widgets.FileUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IPersonCardSetPresenter;
import com.selmetix.im.presenter.view.PersonCardSetView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersonCardSetPresenter implements IPersonCardSetPresenter, OnUploadListener {
    public String TAG = PersonCardSetPresenter.class.getSimpleName();
    public PersonCardSetView view;
    public Context mContext;
    /**
     * Disposables of the network requests made here; uploads through qnUploadUtils are not added
     * to it.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    /**
     * One uploader for the presenter's lifetime; every uploadFile call goes through it, so its
     * single listener callback, upload, serves image and voice uploads alike.
     */
    public QnUploadUtils qnUploadUtils = new QnUploadUtils();

    public PersonCardSetPresenter(PersonCardSetView view, Context context) {
        this.view = view;
        this.mContext = context;
        // upload relies on this registration to be called when an upload through qnUploadUtils
        // ends.
        qnUploadUtils.setUploadListener(this);
    }

    @Override
    public void cancelDisposable() {
        // Disposes each tracked request not yet disposed; entries stay in the list.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 新手任务请求
     *
     * @param type 任务类型
     */
    @Override
    public void getNewerTask(int type) {
        Map<String, Object> data = new LinkedHashMap<>();
        // The task type is sent as given, so getNewerTask(1) produces a body with type set to 1.
        data.put("type", type);
        ApiClient.userApi.getNewerTask(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PropsShowEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    // A failed request calls nothing on the view, unlike every other request here,
                    // so the screen gets no toast for it.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<PropsShowEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // Success passes the PropsShowEntity payload straight to the view.
                            view.getNewerTask(baseModel.getData());
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }

                    }
                });
    }


    /**
     * 照片发布请求
     *
     * @param mediaUrl 图片url
     * @param topicId  常聊id
     * @param remark   照片描述
     */
    @Override
    public void publishPhoto(String mediaUrl, String topicId, String remark, final int open) {
        Map<String, Object> data = new LinkedHashMap<>();
        // The photo's url is wrapped in a MediaEntity built from the url alone, while publishVoice
        // also passes a duration.
        data.put("media", new MediaEntity(mediaUrl));
        data.put("topicId", topicId);
        data.put("open", open);
        // A null remark leaves the key out, so publishPhoto(url, id, null, 1) sends media, topicId
        // and open only.
        if (remark != null) data.put("remark", remark);
        ApiClient.userApi.publish(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.publishPhoto();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }

                    }
                });
    }

    /**
     * 发布学校请求
     *
     * @param mediaUrl 图片url
     * @param topicId  常聊id
     * @param grade    几年级
     * @param major    专业
     * @param school   学校
     */
    @Override
    public void publishSchool(String mediaUrl, String topicId, final String grade, String major, String school, final int open) {
        Map<String, Object> data = new LinkedHashMap<>();
        // ExtraInfoEntity is built with major, grade, school in that order, which differs from
        // this method's parameter order of grade, major, school.
        ExtraInfoEntity entity = new ExtraInfoEntity(major, grade, school);
        data.put("media", new MediaEntity(mediaUrl));
        data.put("topicId", topicId);
        data.put("extraInfo", entity);
        // Unlike publishPhoto, no field here is optional: every value is put into the body even
        // when null.
        data.put("open", open);
        ApiClient.userApi.publish(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    // Failures here are reported to the view, as in publishPhoto.
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.publishSchool();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }

                    }
                });
    }

    /**
     * 语音发布请求
     *
     * @param mediaUrl      音频url
     * @param soundDuration 音频长度
     * @param topicId       常聊id
     */
    @Override
    public void publishVoice(String mediaUrl, int soundDuration, String topicId, final int open) {
        Map<String, Object> data = new LinkedHashMap<>();
        // The duration travels inside the media object, not as a top-level key of the body.
        data.put("media", new MediaEntity(mediaUrl, soundDuration));
        data.put("topicId", topicId);
        data.put("open", open);
        ApiClient.userApi.publish(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    // As with publishSchool, failures are reported to the view.
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // Each publish variant has its own view callback, so the view can tell
                            // which kind of entry finished.
                            view.publishVoice();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }

                    }
                });
    }

    /**
     * 图片上传七牛云token请求
     *
     * @param fileName 图片名
     * @param bitmap   图片
     */
    @Override
    public void qiniuToken(String fileName, final Bitmap bitmap) {
        Map<String, Object> data = new LinkedHashMap<>();
        // Bitmap uploads ask for a token in the images bucket; the File overload below uses the
        // voice bucket.
        data.put("bucket", "images");
        data.put("filename", fileName);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QiniuTokenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<QiniuTokenEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // The bitmap is not sent with this request; the observer holds it and
                            // hands it back with the token, so the view has both for the upload
                            // step.
                            view.qiniuToken(baseModel.getData(), bitmap);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    @Override
    public void upload(Boolean success, QiniuTokenEntity token) {
        // Called by qnUploadUtils when an upload ends; success hands the token back to the view,
        // and failure reports a fixed message with code 0 rather than a server code.
        if (success) {
            view.uploadFile(token);
        } else {
            view.error("图片上传失败", 0);
        }
    }

    /**
     * 七牛云文件上传
     *
     * @param entity
     * @param bitmap
     */
    @Override
    public void uploadFile(QiniuTokenEntity entity, Bitmap bitmap) {
        // The bitmap is first passed through BitmapUtils.startActionCrop with 1000 and then
        // converted to a byte array, so the uploaded bytes come from the processed image, not the
        // original.
        byte[] file = BitmapUtils.bitmap2byteArray(BitmapUtils.startActionCrop(bitmap, 1000));
        // The outcome of this upload arrives through upload, as for every upload made here.
        qnUploadUtils.uploadImage(file, entity);
    }


    /**
     * 七牛云语音上传
     *
     * @param entity
     * @param file
     */
    @Override
    public void uploadFile(QiniuTokenEntity entity, File file) {
        // The voice file is read whole into memory and sent through the same uploadImage call used
        // for pictures; only the token, and so its bucket, differs.
        byte[] f = FileUtils.fileToBytes(file);
        qnUploadUtils.uploadImage(f, entity);
    }

    /**
     * 语音上传七牛云token请求
     *
     * @param fileName
     * @param file
     */
    @Override
    public void qiniuToken(String fileName, final File file) {
        Map<String, Object> data = new LinkedHashMap<>();
        // Voice uploads take their token from the voice bucket; otherwise the flow matches the
        // image path above.
        data.put("bucket", "voice");
        data.put("filename", fileName);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QiniuTokenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<QiniuTokenEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // The file is handed back together with the token, giving the view
                            // what it needs for uploadFile with a File.
                            view.qiniuToken(baseModel.getData(), file);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }
}
