/*
 * Deletes one card of the current user and reports the result to a PersonCardDetailView.
 * deleteCard sends the card's id on an IO thread and handles the reply on the Android main thread.
 * On success it passes the same bean object back so the view knows which card was removed. Request
 * Disposables are kept in disposeList for cancelDisposable to stop.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IPersonCardDetailPresenter;
import com.selmetix.im.presenter.view.PersonCardDetailView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersonCardDetailPresenter implements IPersonCardDetailPresenter {
    public String TAG = PersonCardDetailPresenter.class.getSimpleName();
    public PersonCardDetailView view;
    public Context mContext;
    /**
     * Tracks the Disposable of each delete request; filled in onSubscribe and walked by
     * cancelDisposable.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public PersonCardDetailPresenter(PersonCardDetailView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void cancelDisposable() {
        // Disposes each request not yet disposed; entries are not removed from the list.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 删除名片请求
     */
    @Override
    public void deleteCard(final PersonCardEntity.ListBean bean) {
        Map<String, Object> data = new LinkedHashMap<>();
        // The body holds only cardId, read from the bean's get_id; the rest of the bean stays on
        // the device.
        data.put("cardId", bean.get_id());
        ApiClient.userApi.removeCard(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request gives a generic toast, while a reply the server rejects
                        // goes to view.error with its message and code.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // bean is the final parameter captured by the observer, so the view
                            // gets back the exact instance it asked to delete.
                            view.deleteCard(bean);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }
}
