/*
 * Fetches one page of the star list from ApiClient.userApi and hands the result to a
 * SquareStarListView. loadMoreList sends the request on an IO thread and delivers its callbacks on
 * the Android main thread, so the view methods run where the UI may be touched. The Disposable of
 * each request is stored in disposeList, and cancelDisposable walks that list to stop requests
 * that are still active.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.okhttp.model.BaseModel;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.ISquareStarListPresenter;
import com.selmetix.im.presenter.view.SquareStarListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SquareStarListPresenter implements ISquareStarListPresenter {
    public SquareStarListView view;
    public Context mContext;
    public String TAG = SquareStarListPresenter.class.getSimpleName();
    /**
     * Grows by one entry for each loadMoreList call, added in onSubscribe; shared with
     * cancelDisposable.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public SquareStarListPresenter(SquareStarListView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void cancelDisposable() {
        // Only subscriptions still active are disposed; entries stay in the list afterwards.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void loadMoreList(int page, Boolean isRefresh) {
        ApiClient.userApi.getStarList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<SquareStarEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Recorded before any response can arrive, so cancelDisposable can stop
                        // this request even while it is still waiting on the network.
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures end here; the view gets only a generic toast
                        // and the throwable itself is not passed on.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseModel<SquareStarEntity> model) {
                        // The server's success flag picks the branch: on success the page items
                        // and the total count go to the view, with isRefresh passed back unchanged
                        // for the view to use.
                        if (model != null && model.isSuccess()) {
                            view.getList(model.getData().getList(), model.getData().getTotal(), isRefresh);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }
                });

    }
}
