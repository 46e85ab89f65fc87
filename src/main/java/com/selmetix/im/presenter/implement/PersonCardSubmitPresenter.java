/*
 * Runs the requests behind creating or editing a personal card: loading the card and the topic
 * list, fetching an upload token, uploading a cropped image, and sending the publish or modify
 * body. Each request runs on the IO scheduler and reports to PersonCardSubmitView on the main
 * thread as a success callback, error(msg, code) or toast(). The methods do not call each other.
 * qiniuToken hands the token and the bitmap to the view, and uploadFile takes them as arguments.
 * The upload outcome returns through upload(...), which this presenter receives as the registered
 * listener of qnUploadUtils. Every subscription is collected in disposeList so that
 * cancelDisposable can stop pending requests.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.CardInfoEntity;
import cn.belrovio.model.ExtraInfoEntity;
import cn.belrovio.model.GeoEntity;
import cn.belrovio.model.MediaEntity;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.model.QuestionsEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IPersonCardSubmitPresenter;
import com.selmetix.im.presenter.view.PersonCardSubmitView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersonCardSubmitPresenter implements IPersonCardSubmitPresenter, OnUploadListener {

    public String TAG = PersonCardSubmitPresenter.class.getSimpleName();

    /**
     * Receives all results. Each observer calls one view method per emitted item, and calls
     * toast() on failure.
     */
    public PersonCardSubmitView view;
    public Context mContext;
    /**
     * Performs the byte upload in uploadFile. The constructor registers this presenter as its
     * listener, which is how upload(...) is reached.
     */
    public QnUploadUtils qnUploadUtils;

    /**
     * Holds the Disposable of every request started here, added in each onSubscribe. Entries are
     * only appended, never removed, so the list grows with each call.
     */
    public ArrayList<Disposable> disposeList;

    public PersonCardSubmitPresenter(PersonCardSubmitView view, Context context) {
        this.disposeList = new ArrayList<>();
        this.qnUploadUtils = new QnUploadUtils();
        this.view = view;
        this.mContext = context;
        // Without this registration upload(...) would not be invoked by this helper, and the view
        // would get neither uploadFile nor the upload error.
        qnUploadUtils.setUploadListener(this);
    }

    /**
     * Disposes each collected subscription that is still live, which stops further delivery to the
     * observers. Calling it twice is harmless because already-disposed entries are skipped.
     */
    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void getCardInfo(String cardId) {
        // Subscribes on the IO scheduler and observes on the Android main thread, so the view
        // methods run on the UI thread. Every request in this file follows the same pattern.
        ApiClient.userApi.getCardInfo(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<CardInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<CardInfoEntity> cardInfoEntityBaseModel) {
                        // A non-null response whose isSuccess() is true passes its data to the
                        // view. Any other response sends the server's message and code to
                        // view.error.
                        if (cardInfoEntityBaseModel != null && cardInfoEntityBaseModel.isSuccess()) {
                            view.getCardInfo(cardInfoEntityBaseModel.getData());
                        } else {
                            view.error(cardInfoEntityBaseModel.getMsg(), cardInfoEntityBaseModel.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, so network or parsing failures reach the view
                        // only as the generic toast().
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getTopicList() {
        ApiClient.userApi.getTopicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PersonCardTopicEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<PersonCardTopicEntity> personCardTopicEntityBaseModel) {
                        if (personCardTopicEntityBaseModel != null && personCardTopicEntityBaseModel.isSuccess()) {
                            // Only the inner list is handed to the view, not the topic entity that
                            // wraps it.
                            view.getTopicList(personCardTopicEntityBaseModel.getData().getList());
                        } else {
                            view.error(personCardTopicEntityBaseModel.getMsg(), personCardTopicEntityBaseModel.getCode());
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
    public void modifyPhoto(String cardId, String url, String cardName, String topicId, long birthday, long birthPlace, double lat, double lng, ArrayList<String> interests, String q, String a, String contact) {
        // LinkedHashMap keeps the keys in insertion order: cardId, media, topicId, extraInfo.
        Map<String, Object> map = new LinkedHashMap<>();
        GeoEntity geoEntity = new GeoEntity(lat, lng);
        QuestionsEntity questionsEntity = new QuestionsEntity(q, a);
        // The body carries a list of questions, but this method always sends exactly one entry,
        // built from q and a.
        ArrayList<QuestionsEntity> questionList = new ArrayList<>();
        questionList.add(questionsEntity);
        // Bundles birthday, birthPlace, cardName, the lat/lng pair, interests, the one-question
        // list and contact into the nested extraInfo object.
        ExtraInfoEntity extraInfo = new ExtraInfoEntity(birthday, birthPlace, cardName, geoEntity, interests, questionList, contact);
        MediaEntity mediaEntity = new MediaEntity(url);
        map.put("cardId", cardId);
        map.put("media", mediaEntity);
        map.put("topicId", topicId);
        map.put("extraInfo", extraInfo);
        okhttp3.RequestBody params = JsonFormatUtils.getJson(map);
        // The observer takes a raw BaseModel, so on success the view gets view.modifyPhoto() with
        // no data.
        ApiClient.userApi.modifyCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.modifyPhoto();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
    public void publishPhoto(String url, String topicId, String remark) {
        Map<String, Object> map = new LinkedHashMap<>();
        MediaEntity mediaEntity = new MediaEntity(url);
        map.put("media", mediaEntity);
        map.put("topicId", topicId);
        // remark is optional. When it is null the key is left out of the map instead of being put
        // with a null value.
        if (remark != null) {
            map.put("remark", remark);
        }
        okhttp3.RequestBody params = JsonFormatUtils.getJson(map);
        ApiClient.userApi.publish(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.publishPhoto();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
    public void qiniuToken(String fileKey, Bitmap file) {
        // Requests a token for the fixed bucket "images" and the filename fileKey. The bitmap is
        // not sent. It is captured by the observer and handed back with the token through
        // view.qiniuToken.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bucket", "images");
        map.put("filename", fileKey);
        okhttp3.RequestBody params = JsonFormatUtils.getJson(map);
        ApiClient.userApi.qiniuToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QiniuTokenEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<QiniuTokenEntity> qiniuTokenEntityBaseModel) {
                        if (qiniuTokenEntityBaseModel != null && qiniuTokenEntityBaseModel.isSuccess()) {
                            view.qiniuToken(qiniuTokenEntityBaseModel.getData(), file);
                        } else {
                            view.error(qiniuTokenEntityBaseModel.getMsg(), qiniuTokenEntityBaseModel.getCode());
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

    /**
     * Called from the upload helper. On success the same token is forwarded to view.uploadFile. On
     * failure the view gets a fixed message with code 0, which does not come from the server.
     */
    @Override
    public void upload(Boolean success, QiniuTokenEntity qiniuTokenEntity) {
        if (success) {
            view.uploadFile(qiniuTokenEntity);
        } else {
            view.error("图片上传失败", 0);
        }
    }

    @Override
    public void uploadFile(QiniuTokenEntity qiniuTokenEntity, Bitmap file) {
        // The bitmap goes through startActionCrop with 1000 before being encoded. The reassignment
        // replaces only the local parameter, not the caller's reference.
        file = BitmapUtils.startActionCrop(file, 1000);
        byte[] img = BitmapUtils.bitmap2byteArray(file);
        // The outcome is handled in upload(...), the listener method registered in the
        // constructor, not here.
        qnUploadUtils.uploadImage(img, qiniuTokenEntity);
    }

    /**
     * Builds the same body as modifyPhoto minus cardId and sends it to the publish endpoint used
     * by the three-argument overload. Both overloads report success through view.publishPhoto().
     */
    @Override
    public void publishPhoto(String url, String cardName, String topicId, long birthday, long birthPlace, double lat, double lng, ArrayList<String> interests, String q, String a, String contact) {
        Map<String, Object> map = new LinkedHashMap<>();
        GeoEntity geoEntity = new GeoEntity(lat, lng);
        QuestionsEntity questionsEntity = new QuestionsEntity(q, a);
        ArrayList<QuestionsEntity> questionList = new ArrayList<>();
        questionList.add(questionsEntity);
        ExtraInfoEntity extraInfo = new ExtraInfoEntity(birthday, birthPlace, cardName, geoEntity, interests, questionList, contact);
        MediaEntity mediaEntity = new MediaEntity(url);
        map.put("media", mediaEntity);
        map.put("topicId", topicId);
        map.put("extraInfo", extraInfo);
        okhttp3.RequestBody params = JsonFormatUtils.getJson(map);
        ApiClient.userApi.publish(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.publishPhoto();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
}
