/*
 * Receives friend list entries together with an android.os.Message, and an AvatarEntity paired
 * with an AVIMConversation, so each result arrives with the object it relates to.
 */
package com.selmetix.im.presenter.view;

import android.os.Message;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.im.v2.AVIMConversation;

import java.util.List;

public interface HelloListView extends BaseView {
    void getHelloList(List<FriendListEntity.ListBean> list, Message msg);

    void getUserInfo(AvatarEntity avatarEntity, AVIMConversation conversation);
}
