/*
 * Models a serializable record with an _id and a user string, int propType, status and __v, long
 * createdAt, expireAt and usedAt, and a nested ExtraInfoBean. The ExtraInfoBean holds a user, a
 * status, an updateAt time and two string lists. Both types expose public fields with getters and
 * setters. Their toString methods build JSON-looking text by quoting every value and inlining the
 * nested bean's own toString.
 */
package cn.leancloud.chatkit.okhttp.entity.im;

import java.util.List;

public class ExchangeCardEntity implements java.io.Serializable {

    public long createdAt;
    public long expireAt;
    public ExtraInfoBean extraInfo;
    public String _id;
    public String user;
    public int __v;
    public int propType;
    public int status;
    /**
     * Starts at 0 until set. As a primitive it cannot be null, so an unassigned value reads as 0.
     */
    public long usedAt;

    public long getCreatedAt() {
        return createdAt;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public ExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public int getPropType() {
        return propType;
    }

    public int getStatus() {
        return status;
    }

    public long getUsedAt() {
        return usedAt;
    }

    public String getUser() {
        return user;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPropType(int propType) {
        this.propType = propType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsedAt(long usedAt) {
        this.usedAt = usedAt;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Keys come out as _id, user, propType, status, createdAt, __v, expireAt, extraInfo, usedAt.
     * For example, propType 3 is written as "propType":"3", and an unset extraInfo as
     * "extraInfo":"null".
     */
    @Override
    public String toString() {
        return "{" +
                "\"_id\":" + "\"" + _id + "\"" +
                ",\"user\":" + "\"" + user + "\"" +
                ",\"propType\":" + "\"" + propType + "\"" +
                ",\"status\":" + "\"" + status + "\"" +
                ",\"createdAt\":" + "\"" + createdAt + "\"" +
                ",\"__v\":" + "\"" + __v + "\"" +
                ",\"expireAt\":" + "\"" + expireAt + "\"" +
                ",\"extraInfo\":" + "\"" + extraInfo + "\"" +
                ",\"usedAt\":" + "\"" + usedAt + "\"" +
                '}';
    }

    /**
     * Its user and status fields are independent of the outer ones with the same names, so setting
     * one leaves the other unchanged.
     */
    public static class ExtraInfoBean implements java.io.Serializable {
        public String user;
        public int status;
        public long updateAt;
        /**
         * Both string lists start null and are stored by reference, so getCards or
         * getExchangeCards may return null, and callers see later changes to the list.
         */
        public List<String> exchangeCards;
        public List<String> cards;

        public List<String> getCards() {
            return cards;
        }

        public List<String> getExchangeCards() {
            return exchangeCards;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        public String getUser() {
            return user;
        }

        public void setCards(List<String> cards) {
            this.cards = cards;
        }

        public void setExchangeCards(List<String> exchangeCards) {
            this.exchangeCards = exchangeCards;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }

        public void setUser(String user) {
            this.user = user;
        }

        /**
         * Writes user, status, updateAt, exchangeCards, cards, with each list printed by its own
         * toString inside quotes. For example, an ArrayList holding a and b gives "cards":"[a,
         * b]".
         */
        @Override
        public String toString() {
            return "{" +
                    "\"user\":" + "\"" + user + "\"" +
                    ",\"status\":" + "\"" + status + "\"" +
                    ",\"updateAt\":" + "\"" + updateAt + "\"" +
                    ",\"exchangeCards\":" + "\"" + exchangeCards + "\"" +
                    ",\"cards\":" + "\"" + cards + "\"" +
                    '}';
        }
    }
}
