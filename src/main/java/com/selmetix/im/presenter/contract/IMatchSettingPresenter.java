/*
 * Presenter contract: updateInfo takes an int status; plus cancelDisposable.
 */
package com.selmetix.im.presenter.contract;

public interface IMatchSettingPresenter {

    void updateInfo(int status);

    void cancelDisposable();
}
