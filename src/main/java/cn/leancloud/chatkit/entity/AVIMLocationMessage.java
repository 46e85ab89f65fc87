/*
 * Typed chat message registered under type number 19 that carries a place as one JSON string; the
 * adapter picks the location row for it, left or right by sender.
 */
package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * A place: location is JSON of LocationEntity (location name, address, geo.lat / geo.lon).
 */
@AVIMMessageType(type = AVIMLocationMessage.MESSAGE_TYPE)
public class AVIMLocationMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 19;

    /**
     * Kept as raw JSON that readers must parse themselves; it is null until set or received.
     */
    @AVIMMessageField(name = "location")
    String location;

    public AVIMLocationMessage() {
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String getShorthand() {
        return "[位置]";
    }
}
