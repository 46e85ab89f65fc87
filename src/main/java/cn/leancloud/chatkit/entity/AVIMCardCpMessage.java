package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * A couple (心动) card request: the card as JSON (coupleCard: _id, cardStatus, expireAt,
 * propType ...), and the id that ties the request to its answer.
 */
@AVIMMessageType(type = AVIMCardCpMessage.MESSAGE_TYPE)
public class AVIMCardCpMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 14;

    /**
     * JSON of the prop card (FocusCardEntity).
     */
    @AVIMMessageField(name = "coupleCard")
    String coupleCard;

    @AVIMMessageField(name = "customMessageId")
    String customMessageId;

    public AVIMCardCpMessage() {
    }

    public String getCoupleCard() {
        return coupleCard;
    }

    public void setCoupleCard(String coupleCard) {
        this.coupleCard = coupleCard;
    }

    public String getCustomMessageId() {
        return customMessageId;
    }

    public void setCustomMessageId(String customMessageId) {
        this.customMessageId = customMessageId;
    }

    @Override
    public String getShorthand() {
        return "[心动卡]";
    }
}
