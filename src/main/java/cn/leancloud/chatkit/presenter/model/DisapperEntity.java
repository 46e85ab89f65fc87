/*
 * Carries one record with createdAt, expireAt and usedAt times, a user string and int codes, plus
 * an ExtraInfoBean that wraps a list of coordinates. All members are plain fields with
 * pass-through accessors, so nothing checks usedAt or expireAt against createdAt.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;
import java.util.List;

public class DisapperEntity implements Serializable{


    /**
     * _id : 6
     * user : 1
     * status : 1
     * propType : 1
     * createdAt : 1
     * expireAt : 1
     * usedAt : 1
     * extraInfo : {"coordinates":[1]}
     * __v : 1
     */

    public long createdAt;
    public long expireAt;
    /**
     * Null until assigned, and its coordinates list may itself be null. Reading a coordinate
     * therefore needs two null checks before indexing.
     */
    public ExtraInfoBean extraInfo;
    public int propType;
    public int status;
    public long usedAt;
    public String user;
    public int __v;
    public String _id;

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

    public static class ExtraInfoBean implements Serializable{
        /**
         * Elements are boxed Doubles, so the list can hold nulls, and unboxing a null throws
         * NullPointerException. The sample shows a single element, but this type does not fix the
         * length.
         */
        public List<Double> coordinates;

        public List<Double> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<Double> coordinates) {
            this.coordinates = coordinates;
        }
    }
}
