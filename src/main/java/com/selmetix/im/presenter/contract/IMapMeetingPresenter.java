/*
 * Presenter contract whose four methods besides cancelDisposable each take a card id string.
 */
package com.selmetix.im.presenter.contract;

public interface IMapMeetingPresenter {

    void getAccident(String cardId);

    void invalidCard(String cardId);

    void getCardDetail(String cardId);

    void getActionRecord(String cardId, String type);

    void cancelDisposable();
}
