/*
 * Holds a card as plain data: a wrapper with one CardBean, which nests extra info, a geo block,
 * media and question/answer pairs. Every class exposes public fields plus getters and setters that
 * only read or assign them, so both access paths always see the same value. All nested types
 * implement Serializable, which Java serialization needs across the whole tree.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * fields makes previously serialized instances fail to load.
 */
public class CardInfoEntity implements Serializable {

    /**
     * Null until set. getCard returns the stored reference without copying it.
     */
    public CardBean card;

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    /**
     * Primitive fields read 0 and object fields read null when never assigned, so a 0 here cannot
     * be told apart from an absent value.
     */
    public static class CardBean implements Serializable {

        public int cardType;
        /**
         * Stored as a raw long; this class applies no unit or time zone to it.
         */
        public long createdAt;
        public ExtraInfoBean extraInfo;
        public GeoBean geo;
        public MediaBean media;
        public int mediaType;
        public int stars;
        public int status;
        public String topic;
        public String user;
        public int views;
        public int __v;
        public String _id;
        /**
         * The element type is unchecked, so readers must cast each element. Serializing a card
         * also requires every element to be Serializable.
         */
        public List<?> tags;

        public int getCardType() {
            return cardType;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public GeoBean getGeo() {
            return geo;
        }

        public MediaBean getMedia() {
            return media;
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

        public String getTopic() {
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

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setGeo(GeoBean geo) {
            this.geo = geo;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stores the given list reference itself, so later changes made by the caller show through
         * getTags.
         */
        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        public void setTopic(String topic) {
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
         * A separate type from the top-level cn.belrovio.model.ExtraInfoBean. This nested version
         * has no geo field and no toString override.
         */
        public static class ExtraInfoBean implements Serializable{

            /**
             * endTime and startTime are independent longs, and nothing here checks that endTime is
             * not before startTime.
             */
            public long endTime;
            public String location;
            public long startTime;
            /**
             * Null unless set, so an empty list and a missing list are distinct states.
             */
            public List<String> information;
            public List<QuestionsBean> questions;

            public long getEndTime() {
                return endTime;
            }

            public List<String> getInformation() {
                return information;
            }

            public String getLocation() {
                return location;
            }

            public List<QuestionsBean> getQuestions() {
                return questions;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setInformation(List<String> information) {
                this.information = information;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setQuestions(List<QuestionsBean> questions) {
                this.questions = questions;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            /**
             * Also a separate type from the QuestionsBean in the top-level ExtraInfoBean. Lists of
             * one cannot be assigned to the other even though their fields match.
             */
            public static class QuestionsBean implements Serializable {
                /**
                 * a : answer
                 * q : question
                 */

                public String a;
                public String q;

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

        public static class GeoBean implements Serializable{

            /**
             * This class fixes neither the order nor the count of entries, so the meaning of index
             * 0 and 1 comes from whoever fills the list.
             */
            public List<Double> coordinates;
            public String type;

            public List<Double> getCoordinates() {
                return coordinates;
            }

            public String getType() {
                return type;
            }

            public void setCoordinates(List<Double> coordinates) {
                this.coordinates = coordinates;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class MediaBean implements Serializable{

            /**
             * A plain int with no unit attached here; it also reads 0 when never set.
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

    }
}
