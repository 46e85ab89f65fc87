/*
 * Presenter for a conversation screen that posts one status change through ApiClient.leanApi and
 * reports the outcome to a ConversationActivityView. The request runs on the io scheduler and its
 * callbacks on the Android main thread. Its Disposable is kept in disposeList so that
 * cancelDisposable can stop it early.
 */
package cn.leancloud.chatkit.presenter.implement;

import android.content.Context;

import cn.leancloud.chatkit.okhttp.ApiClient;
import cn.leancloud.chatkit.presenter.contract.IConversationAcitvityPresenter;
import cn.leancloud.chatkit.presenter.model.BaseModel;
import cn.leancloud.chatkit.presenter.utils.JsonFormatUtils;
import cn.leancloud.chatkit.presenter.view.ConversationActivityView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConversationActivityPresenter implements IConversationAcitvityPresenter {

    public String TAG = ConversationActivityPresenter.class.getSimpleName();

    public ConversationActivityView view;

    public Context mContext;

    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public ConversationActivityPresenter(ConversationActivityView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }


    @Override
    public void cancelDisposable() {
        // Disposes each stored subscription not yet disposed, leaving the list's contents in
        // place.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void changeStatus(String targetId) {
        // LinkedHashMap keeps insertion order, so JsonFormatUtils receives targetId before status,
        // and status is always 1.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("status", 1);
        ApiClient.leanApi.remove(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposeList.add(d);
            }

            @Override
            public void onNext(BaseModel baseModel) {
                // A reply without success goes to view.error with its message and code; success
                // calls view.changeStatus with no arguments.
                if (baseModel == null || !baseModel.isSuccess()) {
                    view.error(baseModel.getMsg(), baseModel.getCode());
                } else {
                    view.changeStatus();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors such as network failures only trigger view.toast.
                view.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
