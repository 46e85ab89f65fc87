/*
 * Presenter contract: getOfflineList takes a boxed refresh flag, and removeMineQuestion takes an
 * id and a position.
 */
package com.selmetix.im.presenter.contract;

public interface IOfflineListPresenter {

    void getOfflineList(Boolean isRefresh);

    void removeMineQuestion(String qId,int position);

    void cancelDisposable();
}
