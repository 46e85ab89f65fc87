/*
 * Creates, edits and deletes the user's own question-and-answer entries and reports each outcome
 * to an OfflineView. Each method builds a small JSON body, sends it on an IO thread and handles
 * the reply on the Android main thread. A successful reply calls one view method, a rejected reply
 * calls view.error with the server's message and code, and a failed request calls view.toast. The
 * Disposables from all three calls share disposeList, which cancelDisposable walks to stop any
 * request still running.
 */
package com.selmetix.im.presenter.implement;

import android.app.Activity;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IOfflinePresenter;
import com.selmetix.im.presenter.view.OfflineView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OfflinePresenter implements IOfflinePresenter {
    public final OfflineView view;
    public final Activity activity;


    /**
     * Filled by onSubscribe in all three requests; entries stay after their request ends.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<>();

    public OfflinePresenter(OfflineView view, Activity context) {
        this.view = view;
        this.activity = context;
    }

    @Override
    public void cancelDisposable() {
        // Disposes each tracked request not yet disposed, leaving the list itself unchanged.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void submit(String question, String answer, String questionId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("question", question);
        data.put("answer", answer);
        // questionId is optional: when null the key is left out of the body rather than sent as
        // null, so submit("Q", "A", null) sends only question and answer.
        if (questionId != null) data.put("questionId", questionId);
        ApiClient.userApi.addMineQuestion(JsonFormatUtils.getJson(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request gives only a generic toast with no message or code.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // A non-null model with isSuccess true counts as success; the view is told
                        // only that it worked and gets no returned data.
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.addMineQuestion();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }

    /**
     * 修改线下问题请求
     *
     * @param question
     * @param answer
     * @param questionId
     * @param qid
     */
    @Override
    public void editMineQuestion(String question, String answer, String questionId, String qid) {
        Map<String, Object> data = new LinkedHashMap<>();
        // qid picks the entry to change; the LinkedHashMap keeps keys in the order they are put:
        // qid, question, the optional questionId, then answer.
        data.put("qid", qid);
        data.put("question", question);
        // Same rule as in submit: a null questionId is omitted from the body.
        if (questionId != null) data.put("questionId", questionId);
        data.put("answer", answer);
        ApiClient.userApi.editMineQuestion(JsonFormatUtils.getJson(data))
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
                            view.editMineQuestion();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
    public void removeMineQuestion(String qid) {
        Map<String, Object> data = new LinkedHashMap<>();
        // Deletion needs only qid; unlike the delete in OfflineListPresenter no position is
        // carried, and the view receives just a fixed success text.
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
                            view.removeMineQuestion("删除成功");
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }
                });
    }
}
