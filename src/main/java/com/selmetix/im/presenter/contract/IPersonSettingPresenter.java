/*
 * Presenter contract: updateInfo takes five strings, then height and start floats.
 */
package com.selmetix.im.presenter.contract;

public interface IPersonSettingPresenter {

    void updateInfo(String logo,String nickname,String signature,String auth,String school,float height,float start);

    void cancelDisposable();
}
