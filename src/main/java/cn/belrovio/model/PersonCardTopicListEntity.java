/*
 * Pairs a card type with the topics of that type. The constructor stores the given list itself
 * rather than a copy, so changes made through it, such as a topic's select flag, also show here.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The topics of one card type, grouped for the topic list.
 */
public class PersonCardTopicListEntity implements Serializable {
    public int cardType;
    public List<PersonCardTopicEntity.ListBean> list;

    public PersonCardTopicListEntity(int cardType, List<PersonCardTopicEntity.ListBean> list) {
        this.cardType = cardType;
        this.list = list;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public List<PersonCardTopicEntity.ListBean> getList() {
        return list;
    }

    public void setList(List<PersonCardTopicEntity.ListBean> list) {
        this.list = list;
    }
}
