/*
 * Models a page of square list entries: a limit and a list of ListBean posts. Each post holds
 * counters (views, stars, squareStars, squareStared), int codes (open, mediaType, mediaCensor,
 * cardType, status), a remark, a createdAt time and untyped tags. It also holds four nested
 * objects: ExtraInfoBean text fields, a MediaBean with a duration and url, a UserBean author
 * summary, and a TopicBean with its own string tags. All members are public with pass-through
 * accessors, so nested objects are null whenever the data lacked them.
 */
package cn.leancloud.chatkit.presenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广场列表
 */
public class SquareEntity implements Serializable{

    /**
     * limit : 20
     */

    public int limit;
    /**
     * Null until set. Its size is not checked against limit, so a list longer or shorter than
     * limit is kept as given.
     */
    public List<ListBean> list;

    /**
     * The sample shows 20; reads 0 when never set.
     */
    public int getLimit() {
        return limit;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable{
        /**
         * open : 1
         * views : 21
         * stars : 2
         * squareStared : 1
         * tags : []
         * mediaType : 1
         * mediaCensor : 2
         * cardType : 1
         * extraInfo : {"subject":"1","school":"1","name":"1"}
         * status : 1
         * remark : 1
         * user : {"avatar":"1","_id":"1","nickname":"1"}
         * topic : {"name":"1","_id":"1","tags":["1"]}
         * __v : 0
         */

        public int open;
        public int views;
        public int stars;
        /**
         * squareStars and squareStared are different fields with separate accessors. The sample
         * lists only squareStared, so squareStars stays 0 unless set.
         */
        public int squareStars;
        public int squareStared;
        /**
         * mediaType, mediaCensor and cardType are int codes kept as received. This class declares
         * no constants for them and checks no range.
         */
        public int mediaType;
        public int mediaCensor;
        public int cardType;
        public ExtraInfoBean extraInfo;
        /**
         * An int stored as received, separate from open; no code here relates the two.
         */
        public int status;
        public String remark;
        /**
         * Not in the sample shape, and null whenever the entry carries no media, so callers must
         * check it before reading url or duration.
         */
        public MediaBean media;
        public UserBean user;
        public TopicBean topic;
        /**
         * Not in the sample shape either; like every primitive field here, it reads 0 when absent.
         */
        public long createdAt;
        public int __v;
        public String _id;
        /**
         * Has a wildcard element type, so items come out as Object and callers must cast them. The
         * sample shows an empty list, while TopicBean.tags is typed as strings.
         */
        public List<?> tags;



        public int getOpen() {
            return open;
        }

        public int getViews() {
            return views;
        }

        public int getStars() {
            return stars;
        }

        public int getSquareStars() {
            return squareStars;
        }

        public int getSquareStared() {
            return squareStared;
        }

        public int getMediaType() {
            return mediaType;
        }

        public int getMediaCensor() {
            return mediaCensor;
        }

        public int getCardType() {
            return cardType;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public MediaBean getMedia() {
            return media;
        }

        public UserBean getUser() {
            return user;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public int get__v() {
            return __v;
        }

        public String get_id() {
            return _id;
        }

        /**
         * Returns the stored list. Because its type is List<?>, callers cannot add any element
         * other than null through it.
         */
        public List<?> getTags() {
            return tags;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public void setSquareStars(int squareStars) {
            this.squareStars = squareStars;
        }

        public void setSquareStared(int squareStared) {
            this.squareStared = squareStared;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setMediaCensor(int mediaCensor) {
            this.mediaCensor = mediaCensor;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        /**
         * Three free-text fields from the sample (subject, school and name), none of them
         * required.
         */
        public static class ExtraInfoBean implements Serializable{
            /**
             * subject : 1
             * school : 1
             * name : 1
             */

            public String subject;
            public String school;
            public String name;

            public String getSubject() {
                return subject;
            }

            public String getSchool() {
                return school;
            }

            public String getName() {
                return name;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Holds a duration int, 59000 in the sample, and a url string, both stored without
         * validation.
         */
        public static class MediaBean implements Serializable {
            /**
             * duration : 59000
             */

            public int duration;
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

        /**
         * A reduced author summary with only avatar, _id and nickname, unlike the seven-field
         * profile beans elsewhere in this package.
         */
        public static class UserBean implements Serializable{
            /**
             * avatar : 1
             * _id : 1
             * nickname : 1
             */

            public String avatar;
            public String _id;
            public String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String get_id() {
                return _id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * Its tags are typed as List<String>, unlike ListBean.tags, and the list may be null when
         * absent.
         */
        public static class TopicBean implements Serializable{
            /**
             * name : 1
             * _id : 1
             * tags : ["1"]
             */

            public String name;
            public String _id;
            public List<String> tags;

            public String getName() {
                return name;
            }

            public String get_id() {
                return _id;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }
        }
    }
}
