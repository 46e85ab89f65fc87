/*
 * Loads the friend list (argument 0) and basic profile data for a HelloListView, passing each
 * caller-supplied object back with its result. getHelloList returns the Message it was given
 * alongside the list. getUserInfo returns the AVIMConversation alongside the AvatarEntity, so the
 * view gets each request's context together with its data. Both requests run on the io scheduler,
 * report on the main thread, send failed responses to view.error and transport errors to
 * view.toast, and register their Disposable in disposeList for cancelDisposable.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;
import android.os.Message;

import cn.belrovio.okhttp.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.im.v2.AVIMConversation;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IHelloListPresenter;
import com.selmetix.im.presenter.view.HelloListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HelloListPresenter implements IHelloListPresenter {
    //View
    public HelloListView view;
    public java.lang.String TAG = HelloListPresenter.class.getSimpleName();
    /**
     * Collects the Disposable of every getHelloList and getUserInfo call; nothing is removed when
     * a request completes.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public Context mContext;

    /**
     * 构造方法
     * @param view
     * @param context
     */
    public HelloListPresenter(HelloListView view, Context context) {
        this.view = view;
        mContext = context;
    }

    @Override
    public void cancelDisposable() {
        // Stops every request still in flight, whichever method started it.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void getHelloList(Message msg) {
        // The Message is not read or changed here; the observer only captures it to return with
        // the list.
        ApiClient.userApi.getFriendList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<FriendListEntity>>() {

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
                    public void onNext(BaseModel<FriendListEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // The list and the original Message reach the view in one call, so the
                            // view handles both together.
                            view.getHelloList(baseModel.getData().getList(), msg);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    @Override
    public void getUserInfo(String clientId, AVIMConversation conversation) {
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
                            // The conversation given by the caller is returned with the profile,
                            // so each result can be matched to its conversation.
                            view.getUserInfo(baseModel.getData(),conversation);
                        }else{
                            view.error(baseModel.getMsg(),baseModel.getCode());
                        }
                    }
                });
    }
}
