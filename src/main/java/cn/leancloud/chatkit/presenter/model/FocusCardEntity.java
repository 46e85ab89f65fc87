/*
 * Describes a card record like CoupleCardEntity, but it adds a cardStatus code alongside status
 * and lacks the cards, desc, img, type and universalCardNums fields. Values sit in public fields
 * whose accessors pass straight through. The nested ExtraInfoBean carries its own status and user
 * pair.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;

public class FocusCardEntity implements Serializable{


    /**
     * cardStatus : 1
     * createdAt : 1
     * expireAt : 1
     * extraInfo : {"status":1,"user":"1"}
     * propType : 1
     * status : 1
     * title : 1
     * usedAt : 1
     * user : 1
     * __v : 1
     * _id : 1
     */

    public int cardStatus;
    public long createdAt;
    public long expireAt;
    public ExtraInfoBean extraInfo;
    public int propType;
    /**
     * status and cardStatus are separate fields with no code linking them, so setting one leaves
     * the other unchanged.
     */
    public int status;
    public String title;
    public long usedAt;
    public String user;
    public int __v;
    public String _id;

    public int getCardStatus() {
        return cardStatus;
    }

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

    public String getTitle() {
        return title;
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

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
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

    public void setTitle(String title) {
        this.title = title;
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
     * Has the same two fields as CoupleCardEntity.ExtraInfo but is a separate type. It has an
     * implicit no-argument constructor and no toString, so printing it gives only the default
     * Object form.
     */
    public static class ExtraInfoBean implements Serializable{


        /**
         * Defaults to 0 until set, so an unset status cannot be told apart from a received 0.
         */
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
