package com.selmetix.im.presenter.contract;

/**
 * getMapLocationList takes latitude first, getMargicCard longitude first; getUniversalCard takes
 * an int type, getMineCard takes nothing.
 */
public interface IMapPresenter {

    void getMapLocationList(double latitude,double longitude);

    void invalidCard(String cardId);

    void getUniversalCard(int type);

    void getDisapperCard();

    void getMargicCard(double longitude,double latitude);

    void getMineCard();

    void getCpStatus(String userId);

    void getMineValidProps();

    void cancelDisposable();
}
