/*
 * Presenter contract declaring only cancelDisposable, with no other methods.
 */
package com.selmetix.im.presenter.contract;

public interface IRegister2Presenter {

    void cancelDisposable();
}
