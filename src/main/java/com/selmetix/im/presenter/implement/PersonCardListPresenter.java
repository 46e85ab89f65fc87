/*
 * Fetches the current user's cards and deletes single cards for a PersonCardListView. Both
 * requests run on an IO thread and report on the Android main thread. A delete does not refetch
 * the list but returns the deleted bean so the view can update it itself. Each subscription's
 * Disposable is stored in disposeList so cancelDisposable can stop pending requests.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IPersonCardListPresenter;
import com.selmetix.im.presenter.view.PersonCardListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersonCardListPresenter implements IPersonCardListPresenter {
    public String TAG = PersonCardListPresenter.class.getSimpleName();
    public PersonCardListView view;
    public Context mContext;
    /**
     * Shared by both requests; filled in onSubscribe and walked by cancelDisposable.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public PersonCardListPresenter(PersonCardListView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void cancelDisposable() {
        // Disposes each request not yet disposed; the list keeps its entries afterwards.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 我的名片请求
     */
    @Override
    public void getMineCard() {
        // The request takes no parameters and sends no body.
        ApiClient.userApi.getMineCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PersonCardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request gives only a generic toast, with no message or code.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<PersonCardEntity> baseModel) {
                        // On success the view gets only the inner list taken from the
                        // PersonCardEntity, not the wrapper itself.
                        if (baseModel != null && baseModel.isSuccess() ) {
                            view.getMineCard(baseModel.getData().getList());
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    /**
     * 删除名片请求
     */
    @Override
    public void deleteCard(final PersonCardEntity.ListBean bean) {
        Map<String, Object> data = new LinkedHashMap<>();
        // cardId is read from the bean's get_id; the bean itself is kept by the observer for the
        // success callback.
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
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.isSuccess()) {
                            // The same bean instance that was passed in, captured through the
                            // final parameter, so the view can match it against its list.
                            view.deleteCard(bean);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }
}
