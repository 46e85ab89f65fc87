/*
 * Presenter contract of five void methods; only getUserInfo takes an argument.
 */
package com.selmetix.im.presenter.contract;

public interface IChatListPresenter {

    void getFirstHelp();

    void getHelloList();

    void getUserInfo(String friendId);

    void getChatList();

    void cancelDisposable();
}
