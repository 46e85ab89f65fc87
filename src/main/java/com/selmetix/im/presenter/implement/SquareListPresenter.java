/*
 * Loads and updates a square feed. It covers a paged star list, the feed itself paged by a
 * creation time and a direction, a banner list, and recording or cancelling an action on a target
 * for a set of user ids. Each request runs on the io scheduler, is observed on the main thread and
 * adds its Disposable to disposeList, which cancelDisposable walks. Some methods take values the
 * server never sees, such as position and more, and pass them straight back to the SquareListView
 * with the result.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.RecordInfo;
import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.presenter.model.BannerEntity;
import cn.leancloud.chatkit.presenter.model.SquareEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.ISquareListPresenter;
import com.selmetix.im.presenter.view.SquareListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SquareListPresenter implements ISquareListPresenter {
    public String TAG = SquareListPresenter.class.getSimpleName();
    /**
     * Gathers the Disposable of each request started here; nothing removes entries.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public SquareListView view;
    public Context mContext;

    public SquareListPresenter(SquareListView view, Context mContext) {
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
    public void getActionRecord(String targetId, ArrayList<String> userIdList, int position) {
        // Builds a body of targetId, actionType 6 and info, where info wraps userIdList in a new
        // RecordInfo for each call.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("actionType", 6);
        RecordInfo info = new RecordInfo(userIdList);
        params.put("info", info);
        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        LogUtils.d(TAG, "");
                        if (o != null && o.isSuccess()){
                            // position is not part of the request; it is only returned to the view
                            // on success.
                            view.getActionRecord(position);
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
    public void cancelRecord(String targetId, ArrayList<String> userIdList, int position) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        // Only the actionType differs from getActionRecord, 7 here against 6 there, and the same
        // endpoint is called; the success path calls view.cancelRecord with the unchanged
        // position.
        params.put("actionType", 7);
        RecordInfo info = new RecordInfo(userIdList);
        params.put("info", info);
        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        LogUtils.d(TAG, "");
                        if (o != null && o.isSuccess()){
                            view.cancelRecord(position);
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
    public void getStarList(int pageNum) {
        ApiClient.userApi.getStarList(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<SquareStarEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<SquareStarEntity> o) {
                        LogUtils.d(TAG, "");
                        if (o != null && o.isSuccess()){
                            // The page number went to the API unchecked; on success getData is
                            // unpacked into its list and total, so the view receives them as two
                            // separate arguments.
                            view.getSquareStarList(o.getData().getList(), o.getData().getTotal());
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
    public void loadMoreList(long createTime, Boolean more, String direction) {
        // Only createTime and direction reach the API; more is captured by the observer and handed
        // back unchanged with the list.
        ApiClient.userApi.getSquareList(createTime, direction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<SquareEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<SquareEntity> o) {
                        if (o != null && o.isSuccess()){
                            view.getList(o.getData().getList(), more);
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
    public void getBannerList() {
        // Takes no parameters; on success only the list inside BannerEntity reaches the view.
        ApiClient.userApi.getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<BannerEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<BannerEntity> o) {
                        if (o != null && o.isSuccess()){
                            view.getBannerList(o.getData().getList());
                        }else {
                            view.error(o.getMsg(), o.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in every call here, the throwable is dropped and only a generic toast
                        // is shown.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
