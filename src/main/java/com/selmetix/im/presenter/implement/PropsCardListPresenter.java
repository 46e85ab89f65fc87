/*
 * Loads and claims prop cards through ApiClient.leanApi, using the BaseModel and entity types from
 * the chatkit packages rather than the base okhttp package used by the other presenters. Each
 * request runs on the IO scheduler and reports to PropsCardListView on the main thread. The view
 * receives a success method, error(msg, code) for an unsuccessful response, or toast() for a
 * failed call. Every subscription is stored in disposeList so that cancelDisposable can stop all
 * pending requests.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.utils.JsonFormatUtils;
import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import com.selmetix.im.presenter.contract.IPropsCardListPresenter;
import com.selmetix.im.presenter.view.PropsCardListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PropsCardListPresenter implements IPropsCardListPresenter {

    public String TAG = PropsCardListPresenter.class.getSimpleName();

    public PropsCardListView view;
    public Context mContext;

    /**
     * Filled in each onSubscribe and never cleared, so it keeps every subscription made over the
     * presenter's life.
     */
    public ArrayList<Disposable> disposeList;

    public PropsCardListPresenter(PropsCardListView view, Context context) {
        this.disposeList = new ArrayList<>();
        this.view = view;
        this.mContext = context;
    }

    /**
     * Skips entries that are already disposed, so repeated calls are harmless.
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
    public void getMineCard() {
        // Takes no parameters and passes the returned card entity straight to view.getMineCard.
        ApiClient.leanApi.getPropCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PropsCardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<PropsCardEntity> propsCardEntityBaseModel) {
                        if (propsCardEntityBaseModel != null && propsCardEntityBaseModel.isSuccess()) {
                            view.getMineCard(propsCardEntityBaseModel.getData());
                        } else {
                            view.error(propsCardEntityBaseModel.getMsg(), propsCardEntityBaseModel.getCode());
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
    public void getPropTasks() {

    }

    /**
     * The int is sent under the key index, not type. obj is never sent to the server. It is only
     * captured by the observer so the view receives the new card data paired with the same task
     * object. For example, type 2 posts {index: 2}.
     */
    @Override
    public void getTakeTaskCard(int type, PropsCardEntity.TasksBean obj) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("index", type);
        okhttp3.RequestBody json = JsonFormatUtils.getJson(map);
        ApiClient.leanApi.getTakeTaskCard(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PropsCardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<PropsCardEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // The data shown here replaces what getMineCard delivered, because
                            // both calls return the same entity type.
                            view.getTakeTaskCard(baseModel.getData(), obj);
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
     * Posts {type: type}. The observer takes a raw BaseModel, so any response data is ignored. On
     * success the view gets back only the type it was called with.
     */
    @Override
    public void getUniversalCard(int type) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        okhttp3.RequestBody json = JsonFormatUtils.getJson(map);
        ApiClient.leanApi.getUniversalCard(json)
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
                            view.getUniversalCard(type);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure cause is dropped, and the view shows only the generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
