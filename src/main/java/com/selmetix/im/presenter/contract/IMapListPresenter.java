/*
 * Presenter contract: getMapList takes longitude before latitude, then cancelDisposable.
 */
package com.selmetix.im.presenter.contract;

public interface IMapListPresenter {

    void getMapList(double longitude, double latitude);

    void cancelDisposable();
}
