package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMMessage;

/**
 * BUS 通信：名片卡片点击事件
 */

public class LCIMPersonCardItemClickEvent {

    // 携带信息：消息
    public AVIMMessage message;

}
