/*
 * Wraps the conversation whose unread count changed, so a bus subscriber can update how that
 * conversation is shown.
 */
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMConversation;

/**
 * BUS 通信：会话的未读消息数变了（离线时收到的消息）
 */
public class LCIMOfflineMessageCountChangeEvent {

    // 携带信息：会话
    public AVIMConversation conversation;

    public LCIMOfflineMessageCountChangeEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
