/*
 * Presenter for a chat-detail screen that sends two API requests through ApiClient.leanApi and
 * reports each outcome to a ChatDetailView. Each request runs on the RxJava io scheduler and is
 * observed on the Android main thread, so view callbacks run on the UI thread. Every
 * subscription's Disposable goes into one shared list, and cancelDisposable disposes those still
 * active.
 */
package cn.leancloud.chatkit.presenter.implement;

import android.content.Context;

import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.presenter.contract.IChatDetailPresenter;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.presenter.utils.JsonFormatUtils;
import cn.leancloud.chatkit.presenter.view.ChatDetailView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatDetailPresenter implements IChatDetailPresenter {

    public static final String TAG = "ChatDetailPresenter";

    public ChatDetailView view;

    /**
     * Holds one Disposable per subscription from either request; entries are only ever added, so
     * the list grows with each call.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public Context mContext;

    public ChatDetailPresenter(Context context, ChatDetailView view) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void getUserInfo(String targetId) {
        // Fetches the profile for targetId; a reply not marked successful goes to view.error with
        // its message and code, and a successful one hands its AvatarEntity data to
        // view.getUserInfo.
        ApiClient.leanApi.getBasic(targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel<AvatarEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel<AvatarEntity> baseModel) {
                if (baseModel == null || !baseModel.isSuccess())
                    view.error(baseModel.getMsg(), baseModel.getCode());
                else {
                    view.getUserInfo(baseModel.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any stream error, such as a network failure, gives the view only a generic toast
                // with no detail.
                view.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void changeStatus(String targetId, int type) {
        // The request body carries only targetId; type is not sent and is passed back to
        // view.changeStatus on success.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        ApiClient.leanApi.remove(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel baseModel) {
                if (baseModel == null || !baseModel.isSuccess())
                    view.error(baseModel.getMsg(), baseModel.getCode());
                else {
                    view.changeStatus(type);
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
    public void cancelDisposable() {
        // Entries already disposed are skipped, and the list keeps its contents.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
