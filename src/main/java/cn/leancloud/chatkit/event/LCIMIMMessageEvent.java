package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMMessage;

/**
 * BUS 通信：udpate message event
 */

public class LCIMIMMessageEvent {

    // 携带信息：消息
    public AVIMMessage message;

    // 携带信息：컨버세이션
    public AVIMConversation conversation;

}
