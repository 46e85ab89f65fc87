package com.selmetix.im.presenter.contract;

/**
 * Every coordinate method takes longitude before latitude; getAccident takes none.
 */
public interface IMapLocationPresenter {

    void getMapLocationList(double longitude,double latitude);

    void updateMapLocation(double longitude,double latitude);

    void nearSphereCards(double longitude,double latitude);

    void nearSphereAccidents(double longitude,double latitude);

    void getAccident();

    void cancelDisposable();
}
