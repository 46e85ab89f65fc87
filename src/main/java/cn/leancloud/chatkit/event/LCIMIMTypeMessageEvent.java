package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * BUS 通信：收到新的消息
 */
public class LCIMIMTypeMessageEvent {

    // 携带信息：消息
    public AVIMTypedMessage message;

    // 携带信息：会话
    public AVIMConversation conversation;
}
