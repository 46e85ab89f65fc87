/*
 * Models the card answer for a couple: a list of cards, each with counters and type codes, an
 * optional media file, an optional topic and an ExtraInfoBean. Which ExtraInfoBean fields hold
 * data depends on cardType. The nested beans are plain holders, and every getter returns the live
 * field, so a list read through one is the bean's own list. Field names mirror the JSON keys,
 * including _id and __v, so renaming any field stops it being filled. Fields the answer leaves out
 * keep Java defaults: null for objects and 0 for numbers, except where an initial value is given.
 */
package cn.leancloud.chatkit.okhttp.entity.im;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The two cards of a couple, as the card API answers them (the same shape as
 * PersonCardEntity's cards): {"list": [{"_id", "cardType", "mediaType", "status", "views",
 * "createdAt", "remark", "__v", "media": {"url", "duration"}, "topic": {"_id", "name"},
 * "extraInfo": {...}}, ...]}.
 */
public class PersonCoupleEntity implements Serializable {

    /**
     * Null when the answer has no list key. Nothing here checks the size, so the list holds
     * whatever number of cards the answer sent.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PersonCoupleEntity{" +
                "list=" + list +
                '}';
    }

    /**
     * One card of the couple. cardType: 0 photo card, 1 voice card, 2 school card, 3 meeting
     * card.
     */
    public static class ListBean implements Serializable {
        /**
         * Mirrors the JSON key; the getter and setter keep the underscore.
         */
        public String _id;
        /**
         * Read this before extraInfo: the school and meeting fields share one bean, so only
         * cardType tells which of them hold data.
         */
        public int cardType;
        public int mediaType;
        public int status;
        public int views;
        /**
         * Held as a long, unlike the int counters, so values past 2147483647 fit.
         */
        public long createdAt;
        public String remark;
        /**
         * The double underscore is part of the JSON key, so the field and its accessors keep it.
         */
        public int __v;
        /**
         * Null when the card has no media object.
         */
        public MediaBean media;
        /**
         * Null when the card has no topic object.
         */
        public TopicBean topic;
        /**
         * Null when the card sends no extra information.
         */
        public ExtraInfoBean extraInfo;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public MediaBean getMedia() {
            return media;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            // Replacing the bean does not change cardType, so keep the two consistent.
            this.extraInfo = extraInfo;
        }

        @Override
        public String toString() {
            // Nested beans print through their own toString, and a null one prints as null.
            return "ListBean{" +
                    "_id='" + _id + '\'' +
                    ", cardType=" + cardType +
                    ", mediaType=" + mediaType +
                    ", status=" + status +
                    ", views=" + views +
                    ", createdAt=" + createdAt +
                    ", remark='" + remark + '\'' +
                    ", __v=" + __v +
                    ", media=" + media +
                    ", topic=" + topic +
                    ", extraInfo=" + extraInfo +
                    '}';
        }

        /**
         * Holds the card's media address and length.
         */
        public static class MediaBean implements Serializable {
            public String url;
            /**
             * Primitive, so a missing duration reads as 0.
             */
            public int duration;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            @Override
            public String toString() {
                return "MediaBean{" +
                        "url='" + url + '\'' +
                        ", duration=" + duration +
                        '}';
            }
        }

        /**
         * A card's topic, given as its id and display name.
         */
        public static class TopicBean implements Serializable {
            /**
             * Keeps the JSON key's underscore, like the card's own _id.
             */
            public String _id;
            public String name;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "TopicBean{" +
                        "_id='" + _id + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }

        /**
         * What the card type adds: school card (subject, school, name) or meeting card (startTime,
         * endTime, location, information, questions, geo).
         */
        public static class ExtraInfoBean implements Serializable {
            /**
             * Fields that a card type does not send keep their defaults: null for strings, 0 for
             * times, "" for location and an empty information list.
             */
            public String subject;
            public String school;
            public String name;
            /**
             * startTime and endTime both stay 0 for cards that send no time.
             */
            public long startTime;
            public long endTime;
            /**
             * Starts as "", so an absent key leaves an empty string rather than null.
             */
            public String location = "";
            /**
             * Starts as an empty list for the same reason; passing null to setInformation undoes
             * that.
             */
            public List<String> information = new ArrayList<>();
            /**
             * No initial value, unlike information, so it is null when the key is absent; check it
             * before iterating.
             */
            public List<QuestionsBean> questions;
            /**
             * Null for cards that send no coordinates.
             */
            public GeoBean geo;

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            /**
             * Returns the bean's own list, so adding to it changes this card.
             */
            public List<String> getInformation() {
                return information;
            }

            public void setInformation(List<String> information) {
                this.information = information;
            }

            public List<QuestionsBean> getQuestions() {
                return questions;
            }

            public void setQuestions(List<QuestionsBean> questions) {
                this.questions = questions;
            }

            public GeoBean getGeo() {
                return geo;
            }

            public void setGeo(GeoBean geo) {
                this.geo = geo;
            }

            @Override
            public String toString() {
                // information and questions print through List.toString, so each question shows as
                // QuestionsBean{...}.
                return "ExtraInfoBean{" +
                        "subject='" + subject + '\'' +
                        ", school='" + school + '\'' +
                        ", name='" + name + '\'' +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        ", location='" + location + '\'' +
                        ", information=" + information +
                        ", questions=" + questions +
                        ", geo=" + geo +
                        '}';
            }
        }

        /**
         * A separate type from LocationEntity.GeoBean though shaped alike, so converting between
         * them means copying lat and lon.
         */
        public static class GeoBean implements Serializable {
            public double lat;
            /**
             * A missing lat or lon reads as 0.0.
             */
            public double lon;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            @Override
            public String toString() {
                return "GeoBean{" +
                        "lat=" + lat +
                        ", lon=" + lon +
                        '}';
            }
        }

        /**
         * A question of the card and its answer.
         */
        public static class QuestionsBean implements Serializable {
            public String q;
            public String a;

            public String getQ() {
                return q;
            }

            public void setQ(String q) {
                this.q = q;
            }

            public String getA() {
                return a;
            }

            public void setA(String a) {
                this.a = a;
            }

            @Override
            public String toString() {
                // Values print inside quotes, so a missing one shows as 'null'.
                return "QuestionsBean{" +
                        "q='" + q + '\'' +
                        ", a='" + a + '\'' +
                        '}';
            }
        }
    }
}
