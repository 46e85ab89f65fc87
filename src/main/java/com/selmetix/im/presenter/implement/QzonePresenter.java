/*
 * Loads a user's space page and basic profile for QzoneView, one request per method, keyed by
 * userId. Each call runs on the IO scheduler and delivers on the main thread. The view receives a
 * success method, error(msg, code) when the response is unsuccessful, or toast() when the call
 * itself fails. Subscriptions are collected in disposeList so that cancelDisposable can stop
 * pending requests.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.QzoneEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IQzonePresenter;
import com.selmetix.im.presenter.view.QzoneView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class QzonePresenter implements IQzonePresenter {

    public static final String TAG = "QzonePresenter";

    public Context mContext;
    public QzoneView view;

    public ArrayList<Disposable> disposeList;

    /**
     * Takes the context first and the view second, the reverse of the other presenters. The two
     * types differ, so swapping them at a call site fails to compile.
     */
    public QzonePresenter(Context context, QzoneView view) {
        this.disposeList = new ArrayList<>();
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void cancelDisposable() {
        // Disposes only the still-live subscriptions. The list itself is not emptied.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Calls getSpace with userId and passes the returned space entity to view.getQzoneView.
     */
    @Override
    public void friendSpace(String userId) {
        ApiClient.userApi.getSpace(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QzoneEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<QzoneEntity> baseModel) {
                        // A null or unsuccessful response goes to view.error with the server's
                        // message and code.
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.getQzoneView(baseModel.getData());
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

    /**
     * Calls getBasic with userId. The result is typed as AvatarEntity from the chatkit model
     * package and is passed as-is to view.getUserInfo.
     */
    @Override
    public void getUserInfo(String userId) {
        ApiClient.userApi.getBasic(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<AvatarEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<AvatarEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.getUserInfo(baseModel.getData());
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
