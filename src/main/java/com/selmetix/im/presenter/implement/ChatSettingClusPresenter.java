/*
 * Loads a ClusTipEntity from the user API's getInformation endpoint and delivers it to a
 * ChatSettingClusView. The request runs on the io scheduler and reports on the main thread.
 * Success passes the whole entity to view.getClusList, a failed response goes to view.error with
 * its message and code, and a transport error goes to view.toast. The Disposable is kept in
 * disposeList so cancelDisposable can stop the request.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.ClusTipEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.leancloud.chatkit.utils.LogUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IChatSettingClusPresenter;
import com.selmetix.im.presenter.view.ChatSettingClusView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChatSettingClusPresenter implements IChatSettingClusPresenter {
    //View
    public ChatSettingClusView view;
    public java.lang.String TAG = ChatSettingClusPresenter.class.getSimpleName();
    /**
     * Gets one Disposable per getClusList call, added in onSubscribe and never removed here.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public Context mContext;

    /**
     * 构造方法
     * @param view
     * @param context
     */
    public ChatSettingClusPresenter(ChatSettingClusView view, Context context) {
        this.view = view;
        mContext = context;
    }

    @Override
    public void cancelDisposable() {
        // Skips handles that have already finished or been disposed, so calling it more than once
        // does no repeat work.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void getClusList() {
        ApiClient.userApi.getInformation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ClusTipEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<ClusTipEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // Logs the entity's list before handing it on, but the view receives
                            // the full entity, not only the list.
                            LogUtils.d(TAG,"getClusList getClusList"+baseModel.getData().getList().toString());
                            view.getClusList(baseModel.getData());
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }
}
