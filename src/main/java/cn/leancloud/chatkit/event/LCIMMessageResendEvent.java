package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMMessage;

/**
 * BUS 通信：重新发送发送失败的消息
 */
public class LCIMMessageResendEvent {

    // 携带信息：消息
    public AVIMMessage message;
}
