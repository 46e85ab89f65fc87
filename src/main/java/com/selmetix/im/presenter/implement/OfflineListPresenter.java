/*
 * Loads the current user's own questions and deletes single questions, passing the results to an
 * OfflineListView. Both requests run on an IO thread with callbacks on the Android main thread.
 * Every subscription's Disposable goes into disposeList so cancelDisposable can stop any request
 * still pending. The two calls are independent: a delete does not reload the list but hands the
 * removed row's position back to the view.
 */
package com.selmetix.im.presenter.implement;

import android.app.Activity;

import cn.belrovio.model.MyQuestionEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IOfflineListPresenter;
import com.selmetix.im.presenter.view.OfflineListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OfflineListPresenter implements IOfflineListPresenter {
    public final OfflineListView view;
    public final Activity activity;
    /**
     * Shared by both requests; filled in onSubscribe and read only by cancelDisposable.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public OfflineListPresenter(OfflineListView view, Activity context) {
        this.view = view;
        this.activity = context;
    }

    @Override
    public void cancelDisposable() {
        // Disposes each tracked request not yet disposed; the list is not emptied, so already
        // disposed entries are simply skipped on later calls.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void getOfflineList(final Boolean smooth) {
        // The smooth flag is not sent to the server; it is captured by the observer and handed
        // back to the view with the data, unchanged.
        ApiClient.userApi.getMineQuestion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MyQuestionEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure gives only a generic toast, with no message
                        // or code.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel<MyQuestionEntity> offlineListEntityBaseModel) {
                        // Unlike the delete call, success here is judged by the presence of data,
                        // not by isSuccess, so a reply carrying data is shown whatever its status
                        // flag says.
                        if (offlineListEntityBaseModel != null && offlineListEntityBaseModel.getData() != null) {
                            view.getOfflineList(offlineListEntityBaseModel.getData(), smooth);
                        } else {
                            view.error(offlineListEntityBaseModel.getMsg(), offlineListEntityBaseModel.getCode());
                        }
                    }
                });
    }

    /**
     * 删除线下问题请求
     *
     * @param qid
     */
    @Override
    public void removeMineQuestion(String qid, int position) {
        Map<String, Object> data = new LinkedHashMap<>();
        // Only the question id goes in the body; position never leaves the device and is returned
        // on success, so removeMineQuestion("q1", 3) reports position 3 back to the view.
        data.put("qid", qid);
        ApiClient.userApi.removeMineQuestion(JsonFormatUtils.getJson(data))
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
                            // The success text is a fixed string, not the server's message.
                            view.removeMineQuestion("删除成功", position);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }
}
