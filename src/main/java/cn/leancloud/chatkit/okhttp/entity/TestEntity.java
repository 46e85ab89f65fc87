/*
 * Models a record with numeric, string, list, topic and media fields, exposed through public
 * fields and matching getters and setters. Neither it nor its nested types implement Serializable,
 * and none defines toString, so printing one yields the default class-and-hash form. Accessors
 * hand back the stored references, so lists and nested beans taken from a getter are shared with
 * this object.
 */
package cn.leancloud.chatkit.okhttp.entity;

import java.util.List;

public class TestEntity {

    /**
     * Typed as Object, so the stored value keeps its runtime type and callers must cast before
     * using it as anything more specific.
     */
    public Object extraInfo;
    public int mediaType;
    public int cardType;
    public long createdAt;
    public int status;
    public int __v;
    public int views;
    public String remark;
    public TopicBean topic;
    public MediaBean media;
    public String _id;
    /**
     * Wildcard element type: elements read back as Object, and nothing but null can be added
     * through this reference.
     */
    public List<?> information;
    public List<?> tags;

    public int getCardType() {
        return cardType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public List<?> getInformation() {
        return information;
    }

    public MediaBean getMedia() {
        return media;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getRemark() {
        return remark;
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

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setInformation(List<?> information) {
        this.information = information;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
     * Separate from the same-named nested classes in the other entities, so a TestEntity.TopicBean
     * cannot be assigned where another TopicBean type is expected.
     */
    public static class TopicBean {

        public String name;
        public String _id;

        public String getName() {
            return name;
        }

        public String get_id() {
            return _id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Holds an int duration and a url string, which stay at 0 and null until set.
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
}
