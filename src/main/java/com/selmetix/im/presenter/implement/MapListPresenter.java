/*
 * Loads nearby map entries for a location, with throttling. getMapList skips the exact coordinate
 * (0, 0) and skips any call made within 10 seconds of the last request it sent. Otherwise it
 * queries userApi.nearSphere and passes the returned list to the view on the main thread.
 * updateTimes stores the time of the last request sent, and disposeList holds the Disposables that
 * cancelDisposable disposes.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.presenter.model.MapListEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IMapListPresenter;
import com.selmetix.im.presenter.view.MapListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MapListPresenter implements IMapListPresenter {
    public String TAG = MapListPresenter.class.getSimpleName();
    public MapListView view;
    public Context mContext;

    public ArrayList<Disposable> disposeList = new ArrayList<Disposable>();

    /**
     * Time in milliseconds of the last request sent. Starting at 0 means the first call always
     * passes the throttle, because the current time minus 0 is far above 10000.
     */
    public long updateTimes = 0;

    public MapListPresenter(MapListView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * Does not empty disposeList, so Disposables that are already disposed remain and are skipped
     * on the next call.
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
    public void getMapList(final double latitude, final double longitude) {
        // Only the exact pair (0, 0) counts as no location. A point with just one zero coordinate
        // is still requested.
        if (latitude == 0 && longitude == 0) {
            return;
        }
        long timesClient = System.currentTimeMillis();
        // 10 秒内不重复请求
        if (timesClient - updateTimes < 10 * 1000) {
            return;
        }
        // The stamp is set before the request is sent, so even a request that fails blocks new
        // calls for 10 seconds. For example, after a send at 100000, a call at 105000 gives 5000 <
        // 10000 and returns, while a call at 110000 gives 10000, which is not less than 10000, so
        // it sends.
        updateTimes = timesClient;
        LogUtils.d(TAG, "getMapLocationList " + latitude + " " + longitude);
        // nearSphere takes longitude first and then latitude, the reverse of getMapList's
        // parameter order.
        ApiClient.userApi.nearSphere(longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MapListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<MapListEntity> model) {
                        if (model != null && model.isSuccess()) {
                            // On success the size of the returned list is logged, and then the
                            // whole list is passed to the view.
                            LogUtils.d(TAG, "getMapLocationList " + model.getData().getList().size());
                            view.getMapList(model.getData().getList());
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network error, including one for a throttled retry's successor,
                        // shows only the view's generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
