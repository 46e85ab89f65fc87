/*
 * Sends the user's preferred match gender to the server and reports the outcome to a
 * MatchSettingView. updateInfo builds a one-field JSON body, runs the request on an IO thread and
 * delivers the result on the Android main thread. Each subscription's Disposable is kept in
 * disposeList so cancelDisposable can stop requests still in flight.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IMatchSettingPresenter;
import com.selmetix.im.presenter.view.MatchSettingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MatchSettingPresenter implements IMatchSettingPresenter {
    public String TAG = MatchSettingPresenter.class.getSimpleName();
    public MatchSettingView view;
    public Context mContext;
    /**
     * Holds every Disposable handed to onSubscribe by this presenter's requests; entries stay in
     * the list after their request ends.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public MatchSettingPresenter(MatchSettingView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void cancelDisposable() {
        // Disposes each tracked request not yet disposed and leaves the list itself unchanged, so
        // a later call walks the same entries again and skips the disposed ones.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }


    /**
     * 修改匹配性别偏好请求
     */
    @Override
    public void updateInfo(int sex) {
        Map<String, Object> data = new LinkedHashMap<>();
        // The int is sent unchanged under favGender, so updateInfo(2) produces a body whose only
        // field is favGender with value 2.
        data.put("favGender", sex);
        ApiClient.userApi.editFavGender(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here instead of in onNext and only
                        // trigger a generic toast, with no message or code.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Success means a non-null model whose isSuccess is true, and the view
                        // then gets a bare updateInfo call; a rejected reply passes the server's
                        // message and code to view.error instead.
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.updateInfo();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

}
