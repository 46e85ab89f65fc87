package com.selmetix.im.presenter.contract;

/**
 * Longitude precedes latitude; getUniversalCard takes an int type, getMineCard takes nothing.
 */
public interface IMapPresenter {

    void getMapLocationList(double longitude,double latitude);

    void invalidCard(String cardId);

    void getUniversalCard(int type);

    void getDisapperCard();

    void getMargicCard(double longitude,double latitude);

    void getMineCard();

    void getCpStatus(String userId);

    void getMineValidProps();

    void cancelDisposable();
}
