/*
 * Presenter contract: searchSchool takes a name string; plus cancelDisposable.
 */
package com.selmetix.im.presenter.contract;

public interface IShoolSearchPresenter {

    void searchSchool(String name);

    void cancelDisposable();
}
