/*
 * Holds one user's profile summary as a plain serializable bean. Its public fields can be read or
 * assigned directly or through the paired getters and setters, and every accessor just reads or
 * writes its field with no checks.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;

public class AvatarEntity implements Serializable {

    /**
     * age : 1
     * astroName : 1
     * avatar : 1
     * gender : 1
     * lastLoginAt : 1
     * nickname : 1
     */

    public int age;
    public String astroName;
    public String avatar;
    /**
     * gender and age are plain ints stored as received. 0 is both the default and a possible
     * value, so an unset field cannot be told apart from a received 0.
     */
    public int gender;
    public long lastLoginAt;
    public String nickname;
    /**
     * Not listed in the sample shape above, and stays null until set.
     */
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
