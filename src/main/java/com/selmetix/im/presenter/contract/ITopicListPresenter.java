/*
 * Presenter contract with getTopicList and cancelDisposable, both without arguments.
 */
package com.selmetix.im.presenter.contract;

public interface ITopicListPresenter {

    void getTopicList();

    void cancelDisposable();
}
