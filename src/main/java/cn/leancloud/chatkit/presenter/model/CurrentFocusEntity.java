/*
 * Holds expireAt, an isFocus flag and a list of FocusUsersBean profile entries, whose fields match
 * those of AvatarEntity. The getters hand back the stored references, so a caller that changes the
 * returned list changes this object too.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户主页  当前关注
 */
public class CurrentFocusEntity implements Serializable{

    /**
     * expireAt : 1
     * focusUsers : [{"age":1,"astroName":"1","avatar":"1","gender":1,"lastLoginAt":1,"nickname":"1","_id":"1"}]
     * isFocus : true
     */

    public long expireAt;
    /**
     * Its accessors are isIsFocus and setIsFocus, so bean-style property lookup sees the name
     * "isFocus" rather than "focus".
     */
    public boolean isFocus;
    /**
     * Null until set, so callers have to handle both a null list and an empty list.
     */
    public List<FocusUsersBean> focusUsers;

    public long getExpireAt() {
        return expireAt;
    }

    public List<FocusUsersBean> getFocusUsers() {
        return focusUsers;
    }

    public boolean isIsFocus() {
        return isFocus;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setFocusUsers(List<FocusUsersBean> focusUsers) {
        this.focusUsers = focusUsers;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * Has the same seven fields as AvatarEntity but is declared separately. The two types are not
     * interchangeable, and converting one to the other means copying field by field.
     */
    public static class FocusUsersBean implements Serializable{
        /**
         * age : 1
         * astroName : 1
         * avatar : 1
         * gender : 1
         * lastLoginAt : 1
         * nickname : 1
         * _id : 1
         */

        public int age;
        public String astroName;
        public String avatar;
        public int gender;
        public long lastLoginAt;
        public String nickname;
        public String _id;

        public int getAge() {
            return age;
        }

        public String getAstroName() {
            return astroName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public long getLastLoginAt() {
            return lastLoginAt;
        }

        public String getNickname() {
            return nickname;
        }

        public String get_id() {
            return _id;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAstroName(String astroName) {
            this.astroName = astroName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setLastLoginAt(long lastLoginAt) {
            this.lastLoginAt = lastLoginAt;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
