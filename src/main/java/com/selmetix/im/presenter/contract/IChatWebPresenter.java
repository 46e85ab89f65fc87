/*
 * Presenter contract: getUserInfo takes a URL and an int type; cancelDisposable.
 */
package com.selmetix.im.presenter.contract;

public interface IChatWebPresenter {

    void getUserInfo(String url, int type);

    void cancelDisposable();
}
