/*
 * Presenter contract with getClusList and cancelDisposable, both without arguments.
 */
package com.selmetix.im.presenter.contract;

public interface IChatSettingClusPresenter {

    void getClusList();

    void cancelDisposable();
}
