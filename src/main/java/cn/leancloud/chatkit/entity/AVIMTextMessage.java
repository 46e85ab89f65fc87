package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * A text message, the chat kit's own (content {"_lctype": -1, "_lctext": "..."}, the same shape
 * as the IM service's text messages); its shorthand is the text itself.
 */
@AVIMMessageType(type = AVIMTextMessage.MESSAGE_TYPE)
public class AVIMTextMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = -1;

    @AVIMMessageField(name = "_lctext")
    String text;

    public AVIMTextMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getShorthand() {
        return text;
    }
}
