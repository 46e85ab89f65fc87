/*
 * Runs the map card detail screen's three requests. changeStatus removes a target through leanApi.
 * getActionRecord and getCardDetail fetch a meet record and card details through userApi. Each
 * request runs on the io scheduler, reports on the main thread, and stores its Disposable in
 * disposeList so cancelDisposable can stop it. A successful response goes to the matching
 * MapCardDetailView method, a failed response goes to view.error with its message and code, and a
 * transport error becomes view.toast.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.CidInfo;
import cn.belrovio.model.MapCardDetailEntity;
import cn.belrovio.model.MeetCountEntity;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.presenter.utils.JsonFormatUtils;

import com.selmetix.im.presenter.contract.IMapCardDetailPresenter;
import com.selmetix.im.presenter.view.MapCardDetailView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Presenter for the map card detail screen. The imported ApiClient and BaseModel come from
 * chatkit. The userApi calls spell out the com.selmetix.im ApiClient and the commonlib BaseModel by
 * full name because those simple names are already taken by the imports.
 */
public class MapCardDetailPresenter implements IMapCardDetailPresenter {
    public String TAG = MapCardDetailPresenter.class.getSimpleName();
    public MapCardDetailView view;
    public Context mContext;

    /**
     * Filled in by every onSubscribe below, and read by cancelDisposable.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<Disposable>();

    public MapCardDetailPresenter(MapCardDetailView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * Unlike MainPresenter's version, this does not clear the list. Entries that are already
     * disposed stay in it and are skipped by the isDisposed check on later calls.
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
    public void changeStatus(final String targetId, final int type) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);

        ApiClient.leanApi.remove(JsonFormatUtils.getJson(params))  //接口调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // The return after a success stops the view.error call below from also
                        // running, so the view never gets both callbacks for one response.
                        if (model != null && model.isSuccess()) {
                            view.changeStatus(type);
                            return;
                        }
                        view.error(model.getMsg(), model.getCode());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures only trigger the view's generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getActionRecord(final String targetId, final String cid) {
        // The body holds targetId, a fixed actionType of 5, and an "info" object built as a
        // CidInfo from cid. All three go into one JSON string through the cn.belrovio
        // JsonFormatUtils.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("actionType", 5);
        CidInfo info = new CidInfo(cid);
        params.put("info", info);

        com.selmetix.im.base.okhttp.ApiClient.userApi.getMeetRecord(cn.belrovio.utils.JsonFormatUtils.getJson(params))  //接口调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel<MeetCountEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(cn.belrovio.okhttp.model.BaseModel<MeetCountEntity> model) {
                        LogUtils.d(TAG, "");
                        if (model != null && model.isSuccess()) {
                            view.getActionRecord(model.getData());
                            return;
                        }
                        // This line is reached only when the model is not successful, because
                        // success returns early.
                        view.error(model.getMsg(), model.getCode());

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
    public void getCardDetail(final String cardId) {
        com.selmetix.im.base.okhttp.ApiClient.userApi.getMatchCards(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<cn.belrovio.okhttp.model.BaseModel<MapCardDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(cn.belrovio.okhttp.model.BaseModel<MapCardDetailEntity> model) {
                        if (model != null && model.isSuccess()) {
                            // On success the MapCardDetailEntity is handed to the view, and the
                            // return skips the error report.
                            view.getCardDetail(model.getData());
                            return;
                        }
                        view.error(model.getMsg(), model.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures for card details end in the same generic toast as the
                        // other requests.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
