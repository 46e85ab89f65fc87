/*
 * Presenter contract: submit and editMineQuestion take title, category and description, with
 * editMineQuestion taking an id first.
 */
package com.selmetix.im.presenter.contract;

public interface IOfflinePresenter {

    void submit(String title,String category,String desc);

    void editMineQuestion(String qId,String title,String category,String desc);

    void removeMineQuestion(String qId);

    void cancelDisposable();
}
