/*
 * Presenter contract with getJobsList and cancelDisposable, both without arguments.
 */
package com.selmetix.im.presenter.contract;

public interface IJobsListPresenter {
    void getJobsList();

    void cancelDisposable();
}
