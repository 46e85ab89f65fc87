/*
 * Wraps one message that the other side changed, so a bus subscriber can redraw that message.
 */
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMMessage;

/**
 * BUS 通信：消息已被撤回或修改（对方操作）
 */
public class LCIMMessageUpdatedEvent {

    // 携带信息：修改后的消息
    public AVIMMessage message;

    public LCIMMessageUpdatedEvent(AVIMMessage message) {
        this.message = message;
    }
}
