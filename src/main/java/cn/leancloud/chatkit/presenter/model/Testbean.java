/*
 * Plain data holder for one chat message payload: a custom id, a send time, a text with an int
 * type, a target id, the sending user, and an optional exchange card with its own nested extra
 * info. Every field is public and has a matching getter and setter, so code may read or write
 * either way and both see the same value. Nothing is validated. Unset numbers stay 0 and unset
 * objects stay null. Underscored names such as _lctext and __v are kept exactly, so any name-based
 * mapping must use those spellings.
 */
package cn.leancloud.chatkit.presenter.model;

public class Testbean {

    public String customMessageId;
    /**
     * A double, unlike the long createdAt, expireAt and usedAt of the card below, so moving a
     * value between them needs an explicit cast.
     */
    public double messageSendTime;
    public String _lctext;
    public int _lctype;
    public String targetId;
    /**
     * Null until set, so callers of getUser must check it before reading avatar or nickname.
     */
    public UserBean user;
    /**
     * Null when the message carries no exchange card; getExchangeCard returns it unchanged, so
     * callers must handle null.
     */
    public ExchangeCardBean exchangeCard;

    public String getCustomMessageId() {
        return customMessageId;
    }

    public ExchangeCardBean getExchangeCard() {
        return exchangeCard;
    }

    public double getMessageSendTime() {
        return messageSendTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public UserBean getUser() {
        return user;
    }

    public String get_lctext() {
        return _lctext;
    }

    public int get_lctype() {
        return _lctype;
    }

    public void setCustomMessageId(String customMessageId) {
        this.customMessageId = customMessageId;
    }

    public void setExchangeCard(ExchangeCardBean exchangeCard) {
        this.exchangeCard = exchangeCard;
    }

    public void setMessageSendTime(double messageSendTime) {
        this.messageSendTime = messageSendTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void set_lctext(String _lctext) {
        this._lctext = _lctext;
    }

    public void set_lctype(int _lctype) {
        this._lctype = _lctype;
    }

    /**
     * Static nested class, so instances are created without an enclosing Testbean; it only groups
     * the sender's avatar, id and nickname.
     */
    public static class UserBean {

        public String avatar;
        public String _id;
        public String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String get_id() {
            return _id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Static nested card record whose user field is a String, not a UserBean, so it is unrelated
     * to Testbean.user despite the shared name.
     */
    public static class ExchangeCardBean {

        public String desc;
        public String _id;
        public int status;
        /**
         * The capitalized name is kept as it is; the setter's parameter shadows it, which is why
         * setClassName writes through this.
         */
        public String ClassName;
        public String title;
        public String user;
        public String img;
        public int propType;
        public int __v;
        public int type;
        /**
         * createdAt, expireAt and usedAt are longs that stay 0 when absent, which cannot be told
         * apart here from an explicit 0.
         */
        public long createdAt;
        public int cards;
        /**
         * Null unless set; it holds its own status and user, separate from the card's fields of
         * the same names.
         */
        public ExtraInfoBean extraInfo;
        public long expireAt;
        public int universalCardNums;
        public long usedAt;

        public int getCards() {
            return cards;
        }

        public String getClassName() {
            return ClassName;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getDesc() {
            return desc;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public String getImg() {
            return img;
        }

        public int getPropType() {
            return propType;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUniversalCardNums() {
            return universalCardNums;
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

        public void setCards(int cards) {
            this.cards = cards;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExpireAt(long expireAt) {
            this.expireAt = expireAt;
        }

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPropType(int propType) {
            this.propType = propType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUniversalCardNums(int universalCardNums) {
            this.universalCardNums = universalCardNums;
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
         * Static, so it can be built without a card instance; setting its status or user does not
         * change the enclosing card's fields.
         */
        public static class ExtraInfoBean {

            public int status;
            public String user;

            public int getStatus() {
                return status;
            }

            public String getUser() {
                return user;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUser(String user) {
                this.user = user;
            }
        }
    }
}
