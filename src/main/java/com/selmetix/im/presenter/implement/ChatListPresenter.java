/*
 * Fetches friend-list and profile data from the user API and hands the results to a ChatListView.
 * Each request runs on the RxJava io scheduler and delivers to the Android main thread, so every
 * view callback happens on the UI thread. A response that is present and successful goes to a view
 * callback specific to that request. Any other response goes to view.error with the server's
 * message and code, and a transport failure goes to view.toast. Every subscription registers its
 * Disposable in disposeList, which cancelDisposable later walks to stop requests that are still
 * running.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IChatListPresenter;
import com.selmetix.im.presenter.view.ChatListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChatListPresenter implements IChatListPresenter {
    //View
    public ChatListView view;
    public java.lang.String TAG = ChatListPresenter.class.getSimpleName();
    /**
     * Holds the Disposable of each request this presenter starts. Entries are added in onSubscribe
     * and never removed here, so the list grows by one per request for the presenter's lifetime.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();
    public Context mContext;

    /**
     * 构造方法
     * @param view
     * @param context
     */
    public ChatListPresenter(ChatListView view, Context context) {
        this.view = view;
        mContext = context;
    }

    @Override
    public void cancelDisposable() {
        // Only handles that are not yet disposed are disposed, so a second call skips every handle
        // the first call already stopped.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void getChatList() {
        // Requests the friend list with argument 1. getHelloList below makes the same call with 0
        // and handles the result differently.
        ApiClient.userApi.getFriendList(1)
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
                        // Registered before any data arrives, so cancelDisposable can stop this
                        // request while it is still in flight.
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<FriendListEntity> baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // Only the list inside the FriendListEntity is passed on, not the
                            // entity itself.
                            view.getChatList(baseModel.getData().getList());
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    @Override
    public void getFirstHelp() {
        // On success the response body is not read; the view is only told that the call succeeded.
        ApiClient.userApi.loadMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {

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
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.getFirstHelp();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    @Override
    public void getHelloList() {
        // Same request as getChatList, but with argument 0.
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
                        // A successful response triggers no view callback here; only an
                        // unsuccessful one is reported through view.error.
                        if (baseModel == null || !baseModel.isSuccess()) {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    @Override
    public void getUserInfo(String clientId) {
        // Looks up basic profile data for one clientId and passes the AvatarEntity to the view
        // unchanged.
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
                            view.getUserInfo(baseModel.getData());
                        }else{
                            view.error(baseModel.getMsg(),baseModel.getCode());
                        }
                    }
                });
    }
}
