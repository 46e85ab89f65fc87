/*
 * Describes one card record as a serializable bean whose public fields follow the sample shape in
 * the class comment, with a nested ExtraInfo object holding a status and user pair. Every getter
 * returns its field and every setter overwrites it with no validation, so expireAt, usedAt and the
 * counts are whatever the producer supplied. ExtraInfo differs from the outer class: it has only a
 * two-argument constructor, and a toString for logging.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;

public class CoupleCardEntity implements Serializable{
    /**
     * An instance field rather than a constant. Each object carries its own copy, it is not
     * transient and so is written by Java serialization, and it can be reassigned.
     */
    public String TAG = CoupleCardEntity.class.getSimpleName();


    /**
     * cards : 1
     * createdAt : 1
     * desc : 1
     * expireAt : 1
     * extraInfo : {"status":1,"user":"1"}
     * img : 1
     * propType : 1
     * status : 1
     * title : 1
     * type : 1
     * universalCardNums : 1
     * usedAt : 1
     * user : 1
     * __v : 1
     * _id : 1
     */

    public int cards;
    public long createdAt;
    public String desc;
    public long expireAt;
    /**
     * Null until assigned, so reading extraInfo.status without a null check can throw
     * NullPointerException.
     */
    public ExtraInfo extraInfo;
    public String img;
    public int propType;
    public int status;
    public String title;
    public int type;
    /**
     * universalCardNums and cards are separate counts, and neither is derived from the other here.
     */
    public int universalCardNums;
    public long usedAt;
    public String user;
    public int __v;
    public String _id;


    public int getCards() {
        return cards;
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

    public ExtraInfo getExtraInfo() {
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

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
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

    public static class ExtraInfo implements Serializable{


        public int status;
        public String user;




        /**
         * The only constructor, so code creating an ExtraInfo must supply both values; no
         * no-argument constructor is declared.
         */
        public ExtraInfo(int status, String user) {
            this.status = status;
            this.user = user;
        }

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

        @Override
        public String toString() {
            // Quotes user but not status. For status 1 and user "u" it yields ExtraInfo{status=1,
            // user='u'}, and a null user prints as 'null'.
            return "ExtraInfo{" +
                    "status=" + status +
                    ", user='" + user + '\'' +
                    '}';
        }
    }
}
