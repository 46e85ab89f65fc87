/*
 * Fetches the job list from the user API and hands it to a JobsListView. The request runs on the
 * RxJava IO scheduler and its result is delivered on the Android main thread. Each subscription's
 * Disposable is added to disposeList as soon as it subscribes, so cancelDisposable can stop any
 * request still running. A successful envelope passes its inner list to the view, a failed
 * envelope passes its message and code to view.error, and a thrown error only calls view.toast.
 */
package com.selmetix.im.presenter.implement;

import android.content.Context;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.okhttp.model.BaseModel;

import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.presenter.contract.IJobsListPresenter;
import com.selmetix.im.presenter.view.JobsListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class JobsListPresenter implements IJobsListPresenter {
    public String TAG = JobsListPresenter.class.getSimpleName();
    public JobsListView view;
    public Context mContext;
    /**
     * Gains one entry per request. Nothing in this class removes entries, so disposed ones stay in
     * the list.
     */
    public ArrayList<Disposable> disposeList = new ArrayList<Disposable>();

    public JobsListPresenter(JobsListView view, Context context) {
        this.view = view;
        this.mContext = context;
    }
    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            // Already disposed entries are skipped, so calling this more than once is harmless.
            if(!disposable.isDisposed())
            disposable.dispose();
        }
    }

    @Override
    public void getJobsList() {
        ApiClient.userApi.getJonList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<SubjectsEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<SubjectsEntity> model) {
                        // Only a non-null envelope flagged as successful reaches the view; the
                        // list is read through getData().getList().
                        if (model != null && model.isSuccess()) {
                            view.getJobsList(model.getData().getList());
                        } else {
                            view.error(model.getMsg(), model.getCode());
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


}
