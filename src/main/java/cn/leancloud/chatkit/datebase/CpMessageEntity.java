/*
 * Serializable holder for a custom message's id, its numeric type and a card string. All three
 * fields are public and can also be reached through plain getters and setters.
 */
package cn.leancloud.chatkit.datebase;

import java.io.Serializable;

public class CpMessageEntity implements Serializable {



    // 消息id:  自定义的id
    public String customMessageId;
    // 消息类型
    public int _lctype;
    // 自定义的Cp的卡片
    public String coupleCard;

    public String getCoupleCard() {
        return coupleCard;
    }

    public int get_lctype() {
        return _lctype;
    }

    public String getCustomMessageId() {
        return customMessageId;
    }

    public void setCoupleCard(String coupleCard) {
        this.coupleCard = coupleCard;
    }

    public void setCustomMessageId(String customMessageId) {
        this.customMessageId = customMessageId;
    }

    /**
     * Stores any int as the type, with no range check.
     */
    public void set_lctype(int type_lctype) {
        this._lctype = type_lctype;
    }

}
