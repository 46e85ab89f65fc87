/*
 * Holds a list of ListBean card records, each with topic, media and extra-info beans, counters,
 * tags and an information list, all serializable with public fields and accessors. Four of the
 * nested beans take their values through constructors. Several fields start non-null:
 * ListBean.information and ExtraInfoBean.information as empty ArrayLists, and
 * ExtraInfoBean.location as an empty string. The toString methods that exist use a
 * ClassName{field=value} layout instead of quoted keys.
 */
package cn.leancloud.chatkit.okhttp.entity.im;

import java.util.ArrayList;
import java.util.List;

public class PersonCardEntity implements java.io.Serializable {

    /**
     * Starts null. Nothing here creates it, so getList can return null until setList is called or
     * the field is assigned.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements java.io.Serializable {

        public MediaBean media;
        public TopicBean topic;
        public ExtraInfoBean extraInfo;
        public int status;
        public int views;
        public int meetCount;
        public int stars;
        public long createdAt;
        /**
         * open is stored and has accessors, but ListBean.toString leaves it out, so printed output
         * does not show it.
         */
        public int open;
        public int mediaCensor;
        public int __v;
        public String remark;

        public int mediaType;
        public String _id;
        public int cardType;
        /**
         * Unlike information below, tags starts null until setTags is called.
         */
        public List<String> tags;

        /**
         * Starts as an empty ArrayList, so getInformation returns a non-null list on a fresh
         * object. setInformation can still replace it with null or with a list the caller keeps
         * changing.
         */
        public List<String> information = new ArrayList<>();

        public int getCardType() {
            return cardType;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public List<String> getInformation() {
            return information;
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

        public int getOpen() {
            return open;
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

        public List<String> getTags() {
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

        public void setInformation(List<String> information) {
            this.information = information;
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

        public void setOpen(int open) {
            this.open = open;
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

        public void setTags(List<String> tags) {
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
         * Prints fields in a fixed order that skips open, using each nested bean's own toString
         * and wrapping string fields in single quotes. So _id a1 with nothing else set begins
         * ListBean{_id='a1', topic=null, media=null, ….
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "_id='" + _id + '\'' +
                    ", topic=" + topic +
                    ", media=" + media +
                    ", extraInfo=" + extraInfo +
                    ", mediaType=" + mediaType +
                    ", cardType=" + cardType +
                    ", createdAt=" + createdAt +
                    ", status=" + status +
                    ", __v=" + __v +
                    ", tags=" + tags +
                    ", views=" + views +
                    ", remark='" + remark + '\'' +
                    ", information=" + information +
                    ", mediaCensor=" + mediaCensor +
                    ", meetCount=" + meetCount +
                    ", stars=" + stars +
                    '}';
        }

        /**
         * The only constructor takes duration and url, so there is no no-argument constructor and
         * every creation must supply both.
         */
        public static class MediaBean implements java.io.Serializable {
            public int duration;
            public String url;

            public MediaBean(int duration, String url) {
                this.duration = duration;
                this.url = url;
            }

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

            @Override
            public String toString() {
                return "MediaBean{" +
                        "duration=" + duration +
                        ", url='" + url + '\'' +
                        '}';
            }
        }

        /**
         * Its only constructor takes _id first and name second. Both are Strings, so swapped
         * arguments still compile and exchange the two values.
         */
        public static class TopicBean implements java.io.Serializable {

            public String name;
            public String _id;

            public TopicBean(String _id, String name) {
                this._id = _id;
                this.name = name;
            }

            /**
             * Declared after the constructor but not set by it, so tags stays null until setTags.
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

            @Override
            public String toString() {
                return "TopicBean{" +
                        "_id='" + _id + '\'' +
                        ", name='" + name + '\'' +
                        ", tags=" + tags +
                        '}';
            }
        }

        /**
         * Carries subject, name, school and location strings, a start and end time, an information
         * list, questions and a GeoBean. Two constructors exist: the empty one and one that sets
         * the five scalar fields. In both, the field initializers run first, so location and
         * information are non-null while questions and geo stay null.
         */
        public static class ExtraInfoBean implements java.io.Serializable {

            public String subject;
            public long endTime;
            public String name;
            public String school;
            public long startTime;
            /**
             * Starts non-null, as does information, so code can call methods on either without a
             * null check on a new object.
             */
            public String location = "";
            public List<String> information = new ArrayList<>();
            public List<QuestionsBean> questions;
            public GeoBean geo;

            /**
             * Needed because declaring the five-argument constructor below removes Java's implicit
             * no-argument constructor. Without it, new ExtraInfoBean() would not compile.
             */
            public ExtraInfoBean() {
            }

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

            /**
             * Nested lists and the geo bean are printed through their own toString. QuestionsBean
             * defines none, so each question appears in Object's default class-name-and-hash form.
             */
            @Override
            public String toString() {
                return "ExtraInfoBean{" +
                        "subject='" + subject + '\'' +
                        ", endTime=" + endTime +
                        ", name='" + name + '\'' +
                        ", school='" + school + '\'' +
                        ", startTime=" + startTime +
                        ", location='" + location + '\'' +
                        ", information=" + information +
                        ", questions=" + questions +
                        ", geo=" + geo +
                        '}';
            }

            /**
             * Sets only subject, endTime, name, school and startTime, and takes endTime before
             * startTime. For example, new ExtraInfoBean("s", 2L, "n", "sch", 1L) gives endTime 2
             * and startTime 1, leaves information an empty list, and leaves questions and geo
             * null.
             */
            public ExtraInfoBean(String subject, long endTime, String name, String school, long startTime) {
                this.subject = subject;
                this.endTime = endTime;
                this.name = name;
                this.school = school;
                this.startTime = startTime;
            }

            /**
             * The only constructor takes a then q, both Strings, so argument order must match.
             * There is no no-argument constructor and no toString.
             */
            public static class QuestionsBean implements java.io.Serializable {

                public String a;
                public String q;

                public QuestionsBean(String a, String q) {
                    this.a = a;
                    this.q = q;
                }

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

            /**
             * Has no declared constructor, so Java's default one leaves lat and lon at 0.0 until
             * set. In that state, toString prints GeoBean{lat=0.0, lon=0.0}.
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
                    return "GeoBean{" +
                            "lat=" + lat +
                            ", lon=" + lon +
                            '}';
                }
            }
        }
    }
}
