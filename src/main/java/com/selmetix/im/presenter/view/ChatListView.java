/*
 * Chat list screen contract: a presenter delivers friend list entries, an AvatarEntity, or the
 * data-free getFirstHelp signal.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;

import java.util.List;

public interface ChatListView extends BaseView {
    void getChatList(List<FriendListEntity.ListBean> list);

    void getUserInfo(AvatarEntity avatarEntity);

    void getFirstHelp();
}
