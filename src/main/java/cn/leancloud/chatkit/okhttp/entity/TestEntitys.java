/*
 * Models a record close to TestEntity but with extra meetCount, stars, mediaCensor and user
 * fields, and no extraInfo or information fields. Its topic also carries its own tag list. Each
 * field is public and mirrored by a getter and setter that copy only the reference. Like
 * TestEntity, it does not implement Serializable and defines no toString.
 */
package cn.leancloud.chatkit.okhttp.entity;

import java.util.List;

public class TestEntitys {

    public MediaBean media;
    public TopicBean topic;
    public int status;
    public int views;
    /**
     * Primitive int fields start at 0, so an unset count cannot be told apart from a real zero.
     */
    public int meetCount;
    public int stars;
    public long createdAt;
    public int mediaCensor;
    public int __v;
    public String remark;
    public String user;
    public int mediaType;
    public String _id;
    /**
     * Wildcard list: elements read back as Object, and only null can be added through this
     * reference, unlike the List<String> tags in TopicBean.
     */
    public List<?> tags;
    public int cardType;

    public int getCardType() {
        return cardType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public MediaBean getMedia() {
        return media;
    }

    public int getMediaCensor() {
        return mediaCensor;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getMeetCount() {
        return meetCount;
    }

    public String getRemark() {
        return remark;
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

    public String getUser() {
        return user;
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

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public void setMediaCensor(int mediaCensor) {
        this.mediaCensor = mediaCensor;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMeetCount(int meetCount) {
        this.meetCount = meetCount;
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

    public void setUser(String user) {
        this.user = user;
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
     * Duplicates TestEntity.MediaBean field for field, yet the two are distinct types and neither
     * can stand in for the other.
     */
    public static class MediaBean {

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
     * Adds a List<String> tags field that TestEntity.TopicBean lacks; it stays null until set.
     */
    public static class TopicBean {

        public String name;
        public String _id;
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

        /**
         * Stores the given list itself, not a copy, so later changes the caller makes to it show
         * through getTags.
         */
        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
