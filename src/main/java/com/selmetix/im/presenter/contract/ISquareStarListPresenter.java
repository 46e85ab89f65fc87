/*
 * Presenter contract: loadMoreList takes an int page and a boxed first flag.
 */
package com.selmetix.im.presenter.contract;

public interface ISquareStarListPresenter {

    void loadMoreList(int page, Boolean firstLog);

    void cancelDisposable();
}
