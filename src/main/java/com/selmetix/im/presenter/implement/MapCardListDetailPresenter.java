/*
 * Reports an action record for a map card list and tells the view when the server accepts it.
 * getActionRecord sends targetId, a fixed actionType of 1, and a RecordInfo built from the matches
 * list. The request runs on the io scheduler and its callbacks run on the main thread. Its
 * Disposable is kept in disposeList so cancelDisposable can stop it.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.RecordInfo;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IMapCardListDetailPresenter;
import com.selmetix.im.presenter.view.MapCardListDetailView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapCardListDetailPresenter implements IMapCardListDetailPresenter {
    public String TAG = MapCardListDetailPresenter.class.getSimpleName();
    public MapCardListDetailView view;
    public Context mContext;

    public ArrayList<Disposable> disposeList = new ArrayList<Disposable>();

    public MapCardListDetailPresenter(MapCardListDetailView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * Disposes each entry that is not yet disposed but leaves all entries in the list, so later
     * calls check them again.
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
    public void getActionRecord(String id,  ArrayList<String> matches) {
        // LinkedHashMap keeps the keys in the order targetId, actionType, info when they are
        // serialized.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", id);
        params.put("actionType", 1);
        // The matches list goes to the RecordInfo constructor as it was given, and becomes the
        // "info" field.
        RecordInfo info = new RecordInfo(matches);
        params.put("info", info);

        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(params))  //接口调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LogUtils.d(TAG, "");
                        if (model != null && model.isSuccess()) {
                            view.getActionRecord();
                            return;
                        }
                        // Reached only when the response is not successful, because success
                        // returns early.
                        view.error(model.getMsg(), model.getCode());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows only the generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
