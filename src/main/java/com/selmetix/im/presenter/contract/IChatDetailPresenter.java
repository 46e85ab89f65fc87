/*
 * Presenter contract with a single method taking a friend id string.
 */
package com.selmetix.im.presenter.contract;

public interface IChatDetailPresenter {
    void getChatDetail(String friendId);
}
