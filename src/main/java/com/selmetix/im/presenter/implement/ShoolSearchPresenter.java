/*
 * Sends a keyword search for schools and hands the resulting SchoolEntity to a SchoolSearchView,
 * with failures reported through the view's error and toast methods. The request runs on the io
 * scheduler, is observed on the main thread, and its Disposable is kept in disposeList so
 * cancelDisposable can stop it.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.SchoolEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IShoolSearchPresenter;
import com.selmetix.im.presenter.view.SchoolSearchView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShoolSearchPresenter implements IShoolSearchPresenter {
    public String TAG = ShoolSearchPresenter.class.getSimpleName();
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public SchoolSearchView view;
    public Context mContext;

    public ShoolSearchPresenter(SchoolSearchView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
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
    public void searchSchool(String keyword) {
        // The keyword is put in as given; nothing here checks it for empty or null.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("keyword", keyword);
        ApiClient.userApi.searchSchool(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<SchoolEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<SchoolEntity> o) {
                        // Success needs a non-null response with isSuccess true; otherwise the
                        // server's message and code go to view.error.
                        if (o != null && o.isSuccess()){
                            view.getSchoolSearch(o.getData());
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
}
