/*
 * Presenter contract with getSubjectList and cancelDisposable, both without arguments.
 */
package com.selmetix.im.presenter.contract;

public interface ISubjectListPresenter {

    void getSubjectList();

    void cancelDisposable();
}
