/*
 * Handles account settings actions: binding a third-party login account, storing login data, and
 * deleting the user, with results reported to a SettingView. Network calls run on the io
 * scheduler, are observed on the main thread, and register their Disposable in disposeList so
 * cancelDisposable can stop them. The Activity serves as the Android context for LoginShared when
 * login state is saved.
 */
package com.selmetix.im.presenter.implement;

import android.app.Activity;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.LoginShared;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.ISettingPresenter;
import com.selmetix.im.presenter.view.SettingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingPresenter implements ISettingPresenter {
    public String TAG = SettingPresenter.class.getSimpleName();
    public final SettingView view;
    public final Activity activity;
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public SettingPresenter(SettingView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void bindOauth(String uniqueId, int type, String nickname, String unionId) {
        // uniqueId, type and nickname are always put into the map; unionId is put only when it is
        // non-null.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uniqueId", uniqueId);
        params.put("type", type);
        params.put("nickname", nickname);
        if (unionId != null){
            params.put("unionId", unionId);
        }
        ApiClient.userApi.bindOauth(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<LoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<LoginEntity> o) {
                        if (o != null && o.isSuccess()){
                            // The nickname and type passed in are handed back together with the
                            // returned LoginEntity, so the view gets them without reading them
                            // from the response.
                            view.oauthLogin(o.getData(), nickname, type);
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
    public void cleanCache() {

    }

    @Override
    public void quit() {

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
    public void saveToken(LoginEntity data) {
        // Logs in with the token first, then saves the whole entity, both using the activity as
        // context.
        LoginShared.login(activity, data.getToken());
        LoginShared.saveLoginShared(activity, data);
    }

    @Override
    public void deleteUser(String reason) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("reason", reason);
        ApiClient.userApi.deleteUser(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        if (o != null && o.isSuccess()){
                            // On success the response data is only logged; the view's deleteUser
                            // receives no argument.
                            LogUtils.d(TAG, "friendByState friendByState" + o.getData());
                            view.deleteUser();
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
