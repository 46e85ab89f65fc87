/*
 * Runs the main screen's network requests and hands their results to a MainView. Each public
 * method may build a JSON body, calls a userApi endpoint on the io scheduler, and receives the
 * parsed BaseModel on the Android main thread. Every subscription records its Disposable in
 * disposeList as soon as it subscribes, so cancelDisposable can stop all requests that are still
 * running. A successful response goes to the view method that matches the request, and a failed
 * response with a message usually goes to view.error. Transport errors become view.toast in some
 * methods and are ignored in others.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.DataEntity;
import cn.belrovio.model.MineValidEntity;
import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IMainPresenter;
import com.selmetix.im.presenter.view.MainView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainPresenter implements IMainPresenter {
    /**
     * Used only as the log tag in the LogUtils calls below.
     */
    public String TAG = MainPresenter.class.getSimpleName();
    /**
     * Each Observer below calls into this view on the main thread, so the view is reached for as
     * long as a request is still running.
     */
    public MainView view;
    public Context mContext;

    /**
     * Every subscription started here adds its Disposable to this list. cancelDisposable disposes
     * them and then empties the list.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<Disposable>();

    public MainPresenter(MainView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * Because the list is emptied afterwards, a second call right away finds nothing to dispose,
     * and finished requests are not kept.
     */
    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposeList.clear();
    }

    /**
     * 获取好友请求数量
     * @param type 状态
     */
    @Override
    public void friendByState(final String type) {
        // LinkedHashMap keeps keys in the order they were put, so the JSON from JsonFormatUtils
        // lists them in that order. Here the body has the single key "state", holding type
        // unchanged (for example "1").
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("state", type);

        // subscribeOn(io) runs the HTTP call off the main thread, and observeOn(mainThread) moves
        // every callback below onto the main thread so the view can update the UI.
        ApiClient.userApi.friendByState(JsonFormatUtils.getJson(params))  //接口调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<DataEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is registered at subscribe time, before any result
                        // arrives, so cancelDisposable can also cancel a request that is still
                        // pending.
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<DataEntity> model) {
                        // Only a non-null, successful model reaches the view, and the view gets
                        // just the count read from its data. Any other response goes to view.error
                        // with the server's message and code.
                        if (model != null && model.isSuccess()) {
                            LogUtils.d(TAG, "friendByState friendByState" + model.getData());
                            view.friendByState(model.getData().getCount());
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures arrive here instead of in onNext. The view
                        // shows its generic toast and gets no error details.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMineValidProps() {
        // This request has no body. The result is used only to find failures.
        ApiClient.userApi.getMineValidProps()  //接口调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MineValidEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<MineValidEntity> model) {
                        // A successful response that has data sends nothing to the view. Only a
                        // response that is not successful or has no data is reported, through
                        // view.error.
                        if (model == null || !model.isSuccess() || model.getData() == null) {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    // Transport errors are dropped, and the view is not told.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCpStatus(String type) {
        Map<String, Object> params = new LinkedHashMap<>();
        // The argument named type is sent as the "userId" field of the body.
        params.put("userId", type);

        ApiClient.userApi.getCurrentFocus(JsonFormatUtils.getJson(params))  //接口调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<CurrentFocusEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<CurrentFocusEntity> model) {
                        if (model != null && model.isSuccess()) {
                            // The CurrentFocusEntity data is passed to the view as it is.
                            view.getCpStatus(model.getData());
                        } else {
                            view.error(model.getMsg(), model.getCode());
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
     * 获取打招呼列表
     */
    @Override
    public void getHelloList() {
        // getFriendList is always called with the fixed argument 0.
        ApiClient.userApi.getFriendList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<FriendListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<FriendListEntity> model) {
                        // Only a successful response reaches the view, as the list inside its
                        // data. A failed response produces no callback, and neither does a
                        // transport error (see onError below).
                        if (model != null && model.isSuccess()) {
                            view.getHelloList(model.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取版本更新信息
     */

    @Override
    public void getUpdateInfo() {
        // Asks for version info with the fixed platform string "android".
        ApiClient.userApi.getVersion("android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<VersionEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(final BaseModel<VersionEntity> model) {
                        // Unlike the other handlers, this one does not check isSuccess. Any
                        // response that carries data goes to formatVersion, and a response without
                        // data is ignored.
                        if (model != null && model.getData()!=null) {
                            LogUtils.d(TAG, "AlbumPresenter model" + model.getData());
                            view.formatVersion(model.getData());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed version check shows the generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 修改偏好性别
     *
     * @param state
     */
    @Override
    public void updateInfo(int state) {
        Map<String, Object> params = new LinkedHashMap<>();
        // state is sent as an int under "favGender", for example 1 becomes the value of favGender.
        params.put("favGender", state);

        ApiClient.userApi.editFavGender(JsonFormatUtils.getJson(params))  //接口调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            view.updateInfo();
                        } else {
                            view.error(model.getMsg(), model.getCode());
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
    public void checkLogin() {
        // This request has no body.
        ApiClient.userApi.checkLogin()  //接口调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LogUtils.d(TAG,"modelsss modelsss");
                        if (model != null && model.isSuccess()) {
                            // On success the view receives the response code, not any data.
                            view.checkLogin(model.getCode());
                            LogUtils.d(TAG, "modelsss xxx");
                        } else {
                            view.error(model.getMsg(), model.getCode());
                            LogUtils.d(TAG, "modelsss yyy");
                        }
                    }

                    // Transport errors are only logged, and the view gets no callback.
                    @Override
                    public void onError(Throwable e) {

                        LogUtils.d(TAG, "modelsss yyy eee"+e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
