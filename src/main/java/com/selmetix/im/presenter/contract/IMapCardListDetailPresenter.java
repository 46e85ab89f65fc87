/*
 * Presenter contract: getActionRecord takes a card id and a type list.
 */
package com.selmetix.im.presenter.contract;

import java.util.ArrayList;

public interface IMapCardListDetailPresenter {
    void getActionRecord(String cardId, ArrayList<String> types);

    void cancelDisposable();
}
