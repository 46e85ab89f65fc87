/*
 * Presenter contract whose methods other than cancelDisposable all take a card id string first.
 */
package com.selmetix.im.presenter.contract;

public interface IMapCardDetailPresenter {
    void getCardDetail(String cardId);

    void getActionRecord(String cardId, String type);

    void cancelDisposable();

    void changeStatus(String cardId, int status);
}
