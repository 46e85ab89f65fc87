package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMConversation;

/**
 * BUS 通信：会话列表长按事件
 */
public class LCIMConversationItemLongClickEvent {

    // 携带信息：会话
    public AVIMConversation conversation;
}
