/*
 * Holds a user's profile as public fields with matching getters and setters, plus a list of linked
 * accounts in the nested OauthBean. Both classes are Serializable. UserShared turns them into JSON
 * and back with a Gson instance, so the set of fields decides what gets cached. toString writes
 * every field on one line for logging.
 */
package cn.leancloud.chatkit.okhttp;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are public and also have accessors. Gson fills the fields directly by reflection, so
 * the setters are not called when the profile is read back from the cache.
 */
public class UserInfo implements Serializable{

    public String nickname;
    public String phone;
    public int status;
    public int astro;
    public String avatar;
    /**
     * The underscore name is kept as is and matches the get_id and set_id accessors.
     */
    public String _id;
    public int favGender;
    public int cardCount;
    public int propCount;
    public int questionCount;
    public String hometown;
    public String job;
    /**
     * height and weight are floats, but setHeight and setWeight take an int. Values set through
     * those setters are whole numbers, while values parsed by Gson can still carry a fraction.
     */
    public float height;
    public float weight;
    public String birthday;
    public int gender;
    public String astroName;
    public int age;
    /**
     * Can be null or empty. UserShared.getName checks both cases before it takes the nickname of
     * entry 0.
     */
    public List<OauthBean> oauth;

    public int getAge() {
        return age;
    }

    public int getAstro() {
        return astro;
    }

    public String getAstroName() {
        return astroName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getFavGender() {
        return favGender;
    }

    public int getGender() {
        return gender;
    }

    public float getHeight() {
        return height;
    }

    public String getHometown() {
        return hometown;
    }

    public String getJob() {
        return job;
    }

    public String getNickname() {
        return nickname;
    }

    public List<OauthBean> getOauth() {
        return oauth;
    }

    public String getPhone() {
        return phone;
    }

    public int getPropCount() {
        return propCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getStatus() {
        return status;
    }

    public float getWeight() {
        return weight;
    }

    public String get_id() {
        return _id;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAstro(int astro) {
        this.astro = astro;
    }

    public void setAstroName(String astroName) {
        this.astroName = astroName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setFavGender(int favGender) {
        this.favGender = favGender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Java widens the int to float on assignment, so 175 is stored as 175.0.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOauth(List<OauthBean> oauth) {
        this.oauth = oauth;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Widened the same way as height, so 62 is stored as 62.0.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null string prints
        // as 'null'. The oauth list prints through List.toString, which calls OauthBean.toString
        // for each entry.
        return "UserInfo{" +
                "nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", status=" + status +
                ", astro=" + astro +
                ", avatar='" + avatar + '\'' +
                ", _id='" + _id + '\'' +
                ", favGender=" + favGender +
                ", cardCount=" + cardCount +
                ", propCount=" + propCount +
                ", questionCount=" + questionCount +
                ", hometown='" + hometown + '\'' +
                ", job='" + job + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", birthday='" + birthday + '\'' +
                ", gender=" + gender +
                ", astroName='" + astroName + '\'' +
                ", age=" + age +
                ", oauth=" + oauth +
                '}';
    }

    /**
     * Each entry describes one linked account, with type kept as a plain int code. When the user's
     * own nickname is empty, UserShared.getName falls back to the nickname of the first entry.
     */
    public static class OauthBean implements Serializable{
        /**
         * uniqueId : 00000000
         * type : 0
         * nickname : s
         */

        public String uniqueId;
        public int type;
        public String nickname;

        public String getNickname() {
            return nickname;
        }

        public int getType() {
            return type;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        @Override
        public String toString() {
            return "OauthBean{" +
                    "uniqueId='" + uniqueId + '\'' +
                    ", type=" + type +
                    ", nickname='" + nickname + '\'' +
                    '}';
        }
    }
}
