/*
 * Holds a map card detail as plain data: a description, a list of cards and a UserBean. Each
 * ListBean nests extra info with a lat/lon pair, media, a topic and question/answer pairs, and all
 * nested types implement Serializable for Java serialization. Accessors only read or assign public
 * fields. The extra info starts with empty lists and zero times, while media, topic and question
 * beans can only be built through constructors that take their values.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapCardDetailEntity implements Serializable {

    public String desc;
    /**
     * Null until set. setList stores the caller's list itself, so later edits to it show through
     * getList.
     */
    public List<ListBean> list;
    /**
     * Null until set. getUser returns the stored reference, so edits to the returned UserBean
     * change this entity.
     */
    public UserBean user;

    public String getDesc() {
        return desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public UserBean getUser() {
        return user;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Unlike CardInfoEntity.CardBean, topic here is a TopicBean rather than a String. This card
     * adds meetCount and remark but has no geo or user field.
     */
    public static class ListBean implements Serializable{

        public int cardType;
        /**
         * A raw long; this class attaches no unit to it.
         */
        public long createdAt;
        public ExtraInfoBean extraInfo;
        public MediaBean media;
        /**
         * meetCount, stars, status and views are ints that read 0 when never set.
         */
        public int meetCount;
        public int mediaType;
        public int stars;
        public int status;
        public TopicBean topic;
        public int views;
        public int __v;
        public String _id;
        /**
         * The element type is unchecked, so readers cast each element. Java serialization of the
         * card needs every element to be Serializable.
         */
        public List<?> tags;
        public String remark;

        public int getCardType() {
            return cardType;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public MediaBean getMedia() {
            return media;
        }

        public int getMeetCount() {
            return meetCount;
        }

        public int getMediaType() {
            return mediaType;
        }

        public int getStars() {
            return stars;
        }

        public int getStatus() {
            return status;
        }

        public List<?> getTags() {
            return tags;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public int getViews() {
            return views;
        }

        public int get__v() {
            return __v;
        }

        public String get_id() {
            return _id;
        }

        public String getRemark() {
            return remark;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        public void setMeetCount(int meetCount) {
            this.meetCount = meetCount;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Field initializers give an instance made with new an endTime and startTime of 0, an
         * empty location and empty lists. It can therefore be read without null checks until a
         * setter stores null. geo, name, school and subject still start null.
         */
        public static class ExtraInfoBean implements Serializable{

            public long endTime = 0;
            public GeoBean geo;
            public String location = "";
            public long startTime = 0;
            /**
             * Each instance gets its own fresh ArrayList, so adding to one bean's list does not
             * affect another's.
             */
            public List<String> information = new ArrayList<>();
            public String name;
            public String school;
            public String subject;
            /**
             * Each entry is a MapCardDetailEntity.ListBean.QuestionsBean, not the top-level
             * ExtraInfoBean.QuestionsBean, so lists of one cannot be assigned to the other.
             */
            public List<QuestionsBean> questions = new ArrayList<>();

            public long getEndTime() {
                return endTime;
            }

            public GeoBean getGeo() {
                return geo;
            }

            public List<String> getInformation() {
                return information;
            }

            public String getLocation() {
                return location;
            }

            public String getName() {
                return name;
            }

            public List<QuestionsBean> getQuestions() {
                return questions;
            }

            public String getSchool() {
                return school;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getSubject() {
                return subject;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setGeo(GeoBean geo) {
                this.geo = geo;
            }

            public void setInformation(List<String> information) {
                this.information = information;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setQuestions(List<QuestionsBean> questions) {
                this.questions = questions;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            @Override
            public String toString() {
                // Adds name, school and subject after questions. geo prints as class name plus
                // hash code because GeoBean has no toString, and each QuestionsBean prints the
                // same way.
                return "ExtraInfoBean{" +
                        "endTime=" + endTime +
                        ", geo=" + geo +
                        ", location='" + location + '\'' +
                        ", startTime=" + startTime +
                        ", information=" + information +
                        ", questions=" + questions +
                        ", name='" + name + '\'' +
                        ", school='" + school + '\'' +
                        ", subject='" + subject + '\'' +
                        '}';
            }

        }

        /**
         * lat and lon default to 0.0, so a GeoBean that was created but never filled reads as a
         * real point at 0,0.
         */
        public static class GeoBean implements Serializable {

            public double lat;
            public double lon;

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }
        }

        public static class MediaBean implements Serializable {
            /**
             * The only constructor takes duration then url, so there is no way to create an empty
             * MediaBean with new.
             */
            public MediaBean(int duration, String url) {
                this.url = url;
                this.duration = duration;
            }

            public int duration;
            /**
             * url may be any String, including null; the bean does not check it.
             */
            public String url;

            public int getDuration() {
                return duration;
            }

            public String getUrl() {
                return url;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class TopicBean implements Serializable {
            /**
             * Sets only _id and name; tags stays null until setTags is called.
             */
            public TopicBean(String _id, String name) {
                this._id = _id;
                this.name = name;
            }

            public String name;
            public String _id;
            /**
             * Typed List<String>, unlike the List<?> tags on the card itself.
             */
            public List<String> tags;

            public String getName() {
                return name;
            }

            public List<String> getTags() {
                return tags;
            }

            public String get_id() {
                return _id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }

        public static class QuestionsBean implements Serializable{
            /**
             * Argument order is question then answer. Swapping them silently stores each in the
             * other field, since both are Strings.
             */
            public QuestionsBean(String q, String a) {
                this.q = q;
                this.a = a;
            }

            // q: question, a: answer
            public String q;
            public String a;

            public String getA() {
                return a;
            }

            public String getQ() {
                return q;
            }

            public void setA(String a) {
                this.a = a;
            }

            public void setQ(String q) {
                this.q = q;
            }
        }
    }

    /**
     * Holds profile fields as plain data. gender is set to 0 explicitly, which matches the int
     * default, so an absent gender and 0 look the same.
     */
    public static class UserBean implements Serializable{

        public int gender = 0;
        /**
         * A raw long with no unit attached here, and toString prints it unformatted.
         */
        public long lastLoginAt;
        public String _id;
        public String astroName;
        /**
         * A plain int with no range check, so negative or zero values are stored as given.
         */
        public int age;
        public String avatar;
        public String nickname;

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

        @Override
        public String toString() {
            // Fields print in a different order from their declarations: _id, avatar, nickname,
            // gender, astroName, age, lastLoginAt. String fields are quoted, so a null one shows
            // as 'null'.
            return "UserBean{" +
                    "_id='" + _id + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", gender=" + gender +
                    ", astroName='" + astroName + '\'' +
                    ", age=" + age +
                    ", lastLoginAt=" + lastLoginAt +
                    '}';
        }
    }
}
