/*
 * Presenter contract: getEmoticon, downloadData by URL string, and cancelDisposable.
 */
package com.selmetix.im.presenter.contract;

public interface IChatServicePresenter {

    void getEmoticon();

    void downloadData(String url);

    void cancelDisposable();
}
