/*
 * Presenter contract of seven void methods; getActionRecord and detailSelect share the same card
 * id plus type-string list signature.
 */
package com.selmetix.im.presenter.contract;

import java.util.ArrayList;

public interface IMainFragmentPresenter {

    void getDialogue();

    void getNewerTask(int type);

    void getActionRecord(String cardId, ArrayList<String> types);

    void detailSelect(String cardId, ArrayList<String> types);

    void getGifImage(String content);

    void getMatchList();

    void cancelDisposable();
}
