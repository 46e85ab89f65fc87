/*
 * Presenter contract of eight void methods; getCpStatus takes a user id and updateInfo an int
 * terminal.
 */
package com.selmetix.im.presenter.contract;

public interface IMainPresenter {

    void checkLogin();

    void getUpdateInfo();

    void updateInfo(int terminal);

    void getHelloList();

    void getCpStatus(String userId);

    void getMineValidProps();

    void friendByState(String city);

    void cancelDisposable();
}
