package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * A request to exchange cards (交换名片): the card as JSON (exchangeCard: _id, cardStatus,
 * expireAt, propType ...), and the id that ties the request to its answer.
 */
@AVIMMessageType(type = AVIMCardExchangeMessage.MESSAGE_TYPE)
public class AVIMCardExchangeMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 15;

    /**
     * JSON of the prop card (FocusCardEntity).
     */
    @AVIMMessageField(name = "exchangeCard")
    String exchangeCard;

    @AVIMMessageField(name = "customMessageId")
    String customMessageId;

    public AVIMCardExchangeMessage() {
    }

    public String getExchangeCard() {
        return exchangeCard;
    }

    public void setExchangeCard(String exchangeCard) {
        this.exchangeCard = exchangeCard;
    }

    public String getCustomMessageId() {
        return customMessageId;
    }

    public void setCustomMessageId(String customMessageId) {
        this.customMessageId = customMessageId;
    }

    @Override
    public String getShorthand() {
        return "[交换名片]";
    }
}
