/*
 * Serializable holder for a custom message's id, its numeric type and an exchange-card string. All
 * three fields are public and can also be reached through plain getters and setters.
 */
package cn.leancloud.chatkit.datebase;

import java.io.Serializable;

public class ExMessageEntity implements Serializable {

    // 消息id:  自定义的id
    public String customMessageId;
    // 消息类型
    public int _lctype;
    // 自定义的交换卡片
    public String exchangeCard;

    public String getCustomMessageId() {
        return customMessageId;
    }

    public String getExchangeCard() {
        return exchangeCard;
    }

    public int get_lctype() {
        return _lctype;
    }

    public void setCustomMessageId(String customMessageId) {
        this.customMessageId = customMessageId;
    }

    public void setExchangeCard(String exchangeCard) {
        this.exchangeCard = exchangeCard;
    }

    /**
     * Stores any int as the type, with no check of its value.
     */
    public void set_lctype(int type_lctype) {
        this._lctype = type_lctype;
    }

}
