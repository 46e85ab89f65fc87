/*
 * Typed chat message for a couple's pair of cards, registered under type number 17, with one
 * field, list, held as a JSON string; the chat adapter draws it with the same person-card row as
 * the single-user card message.
 */
package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * The two cards of a couple: list is a JSON array of PersonCoupleEntity.ListBean.
 */
@AVIMMessageType(type = AVIMCardCouplePersonMessage.MESSAGE_TYPE)
public class AVIMCardCouplePersonMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 17;

    @AVIMMessageField(name = "list")
    String list;

    public AVIMCardCouplePersonMessage() {
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    @Override
    public String getShorthand() {
        return "[情侣名片]";
    }
}
