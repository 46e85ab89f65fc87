package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMMessage;

/**
 * BUS 通信：位置消息点击事件
 */
public class LCIMLocationItemClickEvent {

    // 携带信息：消息
    public AVIMMessage message;
}
