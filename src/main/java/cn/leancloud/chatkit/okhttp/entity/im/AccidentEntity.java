/*
 * Wraps a single CardBean. The CardBean gathers counters, a creation time, a topic, media, tags
 * and an ExtraInfoBean holding a time range, a geo point, location text, information strings and
 * question entries. Every type here implements java.io.Serializable and exposes public fields plus
 * getters and setters, so the whole tree can go through Java serialization as long as the lists
 * and the objects stored in them are serializable too. Each toString builds JSON-looking text by
 * wrapping every value in double quotes, and nesting works by concatenating the child's own
 * toString.
 */
package cn.leancloud.chatkit.okhttp.entity.im;

import java.util.List;

public class AccidentEntity implements java.io.Serializable {

    /**
     * The only field. getCard returns it by reference, so changes made to the returned CardBean
     * show in this entity and in its toString.
     */
    public CardBean card;

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    /**
     * Wraps even the nested card in quotes. A null card gives {"card":"null"}, and a card with _id
     * c1 gives {"card":"{"_id":"c1","topic":"null",…}"}, with the inner quotes left as they are.
     */
    @Override
    public String toString() {
        return "{" +
                "\"card\":" + "\"" + card + "\"" +
                '}';
    }

    public static class CardBean implements java.io.Serializable {

        public int __v;
        public int views;
        public int stars;
        public long createdAt;
        public MediaBean media;
        public TopicBean topic;
        public int mediaType;
        public ExtraInfoBean extraInfo;
        public int cardType;
        public String _id;
        public int status;
        /**
         * Wildcard list whose elements come back as Object. toString prints it through the list's
         * own toString, so all its contents appear inside one quoted value.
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

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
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
         * Writes keys in the order _id, topic, media, mediaType, cardType, extraInfo, createdAt,
         * status, __v, views, stars, tags, which is not field order. Numbers are quoted too, so
         * mediaType 2 appears as "mediaType":"2", and an unset object appears as "null" in quotes
         * rather than a bare null.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"_id\":" + "\"" + _id + "\"" +
                    ",\"topic\":" + "\"" + topic + "\"" +
                    ",\"media\":" + "\"" + media + "\"" +
                    ",\"mediaType\":" + "\"" + mediaType + "\"" +
                    ",\"cardType\":" + "\"" + cardType + "\"" +
                    ",\"extraInfo\":" + "\"" + extraInfo + "\"" +
                    ",\"createdAt\":" + "\"" + createdAt + "\"" +
                    ",\"status\":" + "\"" + status + "\"" +
                    ",\"__v\":" + "\"" + __v + "\"" +
                    ",\"views\":" + "\"" + views + "\"" +
                    ",\"stars\":" + "\"" + stars + "\"" +
                    ",\"tags\":" + "\"" + tags + "\"" +
                    '}';
        }

        /**
         * Holds only a url string. Its toString gives {"url":"x"} for url x, or {"url":"null"}
         * when unset.
         */
        public static class MediaBean implements java.io.Serializable {

            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "{" +
                        "\"url\":" + "\"" + url + "\"" +
                        '}';
            }
        }

        /**
         * Keeps _id and name strings. toString writes _id first, so _id t1 and name n give
         * {"_id":"t1","name":"n"}.
         */
        public static class TopicBean implements java.io.Serializable {

            public String _id;
            public String name;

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

            @Override
            public String toString() {
                return "{" +
                        "\"_id\":" + "\"" + _id + "\"" +
                        ",\"name\":" + "\"" + name + "\"" +
                        '}';
            }
        }

        /**
         * Gathers startTime and endTime longs, a GeoBean, location and locationDesc strings, a
         * List<String> of information and a list of QuestionsBean. Every reference field starts
         * null, so callers must check the lists before iterating them.
         */
        public static class ExtraInfoBean implements java.io.Serializable {

            public long endTime;
            public GeoBean geo;
            public String location;
            public long startTime;
            public String locationDesc;
            /**
             * information holds strings while questions holds QuestionsBean objects. Both are
             * assigned by reference through their setters, with no copying.
             */
            public List<String> information;
            public List<QuestionsBean> questions;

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

            public String getLocationDesc() {
                return locationDesc;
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

            public void setGeo(GeoBean geo) {
                this.geo = geo;
            }

            public void setInformation(List<String> information) {
                this.information = information;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setLocationDesc(String locationDesc) {
                this.locationDesc = locationDesc;
            }

            public void setQuestions(List<QuestionsBean> questions) {
                this.questions = questions;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            /**
             * Emits keys in the order endTime, geo, location, startTime, information,
             * locationDesc, questions. Each list is rendered by its own toString, which for the
             * java.util list classes calls QuestionsBean.toString per element.
             */
            @Override
            public String toString() {
                return "{" +
                        "\"endTime\":" + "\"" + endTime + "\"" +
                        ",\"geo\":" + "\"" + geo + "\"" +
                        ",\"location\":" + "\"" + location + "\"" +
                        ",\"startTime\":" + "\"" + startTime + "\"" +
                        ",\"information\":" + "\"" + information + "\"" +
                        ",\"locationDesc\":" + "\"" + locationDesc + "\"" +
                        ",\"questions\":" + "\"" + questions + "\"" +
                        '}';
            }

            /**
             * Stores two doubles that start at 0.0. toString prints them with Double's formatting,
             * so lat 1.5 and lon 2 give {"lat":"1.5","lon":"2.0"}.
             */
            public static class GeoBean implements java.io.Serializable {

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

                @Override
                public String toString() {
                    return "{" +
                            "\"lat\":" + "\"" + lat + "\"" +
                            ",\"lon\":" + "\"" + lon + "\"" +
                            '}';
                }
            }

            /**
             * Holds two strings, a and q, both null until set. toString writes a before q, giving
             * {"a":"x","q":"y"} for a = x and q = y.
             */
            public static class QuestionsBean implements java.io.Serializable {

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

                @Override
                public String toString() {
                    return "{" +
                            "\"a\":" + "\"" + a + "\"" +
                            ",\"q\":" + "\"" + q + "\"" +
                            '}';
                }
            }
        }
    }
}
