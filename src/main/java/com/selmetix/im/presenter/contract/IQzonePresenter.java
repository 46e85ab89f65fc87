/*
 * Presenter contract: getUserInfo takes a user id, and friendSpace a friend id.
 */
package com.selmetix.im.presenter.contract;

public interface IQzonePresenter {

    void getUserInfo(String userId);

    void friendSpace(String friendId);

    void cancelDisposable();
}
