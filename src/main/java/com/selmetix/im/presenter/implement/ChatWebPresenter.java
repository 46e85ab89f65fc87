/*
 * Fetches basic profile data for a client id and returns it to a ChatWebView together with the
 * caller's type value. The observer captures type and passes it back untouched, so each result
 * reaches the view with the type given for that request. Threading, error routing and cancellation
 * follow the same pattern as the other presenters: io scheduler, main-thread delivery, view.error
 * or view.toast on failure, and disposeList for cancelDisposable.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IChatWebPresenter;
import com.selmetix.im.presenter.view.ChatWebView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChatWebPresenter implements IChatWebPresenter {
    //View
    public ChatWebView view;
    public java.lang.String TAG = ChatListPresenter.class.getSimpleName();
    /**
     * One Disposable is added for each getUserInfo call, so overlapping lookups are all cancelled
     * together.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public Context mContext;

    /**
     * 构造方法
     * @param view
     * @param context
     */
    public ChatWebPresenter(ChatWebView view, Context context) {
        this.view = view;
        mContext = context;
    }

    @Override
    public void cancelDisposable() {
        // Disposes every lookup still running; ones already done are skipped.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void getUserInfo(String clientId,int type) {
        ApiClient.userApi.getBasic(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<AvatarEntity>>() {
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
                    public void onNext(BaseModel<AvatarEntity> baseModel) {
                        if(baseModel != null && baseModel.isSuccess()){
                            // type is not sent to the server; it is only handed back with the
                            // AvatarEntity.
                            view.getUserInfo(baseModel.getData(),type);
                        }else{
                            view.error(baseModel.getMsg(),baseModel.getCode());
                        }
                    }
                });
    }
}
