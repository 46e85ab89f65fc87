/*
 * Presenter contract: getHelloList takes an Android Message, and getUserInfo a user id plus a
 * conversation.
 */
package com.selmetix.im.presenter.contract;

import android.os.Message;

import cn.leancloud.im.v2.AVIMConversation;

public interface IHelloListPresenter {
    void getHelloList(Message message);

    void cancelDisposable();

    void getUserInfo(String userId,AVIMConversation conversation);
}
