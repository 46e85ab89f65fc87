/*
 * Callback that is handed one FriendListEntity.ListBean when a chat entry is selected.
 */
package cn.belrovio.listener;

import cn.leancloud.chatkit.presenter.model.FriendListEntity;

public interface OnChatListener {
    void chatSelected(FriendListEntity.ListBean entity);
}
