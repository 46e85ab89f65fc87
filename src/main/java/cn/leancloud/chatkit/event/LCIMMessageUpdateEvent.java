package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMMessage;

/**
 * BUS 通信：要撤回或修改这条消息（长按消息）
 */
public class LCIMMessageUpdateEvent {

    // 携带信息：消息
    public AVIMMessage message;
}
