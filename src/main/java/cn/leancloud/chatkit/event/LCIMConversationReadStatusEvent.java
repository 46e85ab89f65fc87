package cn.leancloud.chatkit.event;

/**
 * BUS 通信：对方已收到或已读本会话的消息
 */
public class LCIMConversationReadStatusEvent {

    // 携带信息：会话 id
    public String conversationId;
}
