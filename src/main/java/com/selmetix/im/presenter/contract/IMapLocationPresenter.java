package com.selmetix.im.presenter.contract;

/**
 * Every coordinate method takes latitude before longitude; getAccident takes none.
 */
public interface IMapLocationPresenter {

    void getMapLocationList(double latitude,double longitude);

    void updateMapLocation(double latitude,double longitude);

    void nearSphereCards(double latitude,double longitude);

    void nearSphereAccidents(double latitude,double longitude);

    void getAccident();

    void cancelDisposable();
}
