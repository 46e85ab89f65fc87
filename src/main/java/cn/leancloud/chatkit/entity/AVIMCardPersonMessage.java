/*
 * Typed chat message registered under type number 16 that holds one user's cards as a JSON string
 * in its list field; the chat adapter shows it, like the couple card message, through the
 * person-card row on either side.
 */
package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * A user's cards sent after an exchange: list is a JSON array of PersonCardEntity.ListBean.
 */
@AVIMMessageType(type = AVIMCardPersonMessage.MESSAGE_TYPE)
public class AVIMCardPersonMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 16;

    @AVIMMessageField(name = "list")
    String list;

    public AVIMCardPersonMessage() {
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    @Override
    public String getShorthand() {
        return "[名片]";
    }
}
