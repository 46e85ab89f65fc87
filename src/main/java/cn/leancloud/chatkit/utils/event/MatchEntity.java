/*
 * A mutable Serializable model tree. A MatchEntity holds a name and a list of ListBean entries,
 * and each ListBean pairs one UserBean with a description and a list of CardsBean. Each card
 * points to a TopicBean, a MediaBean and an ExtraInfoBean, which in turn holds a GeoBean and a
 * list of QuestionsBean. Every class has public fields with getter/setter pairs, only the default
 * constructor and no validation, so unset references stay null and unset numbers stay 0. The
 * toString overrides chain downward through the tree.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from each class's shape.
 * Adding, removing or renaming a field here or in a nested class makes copies serialized earlier
 * unreadable.
 */
public class MatchEntity implements Serializable{

    public String matrixName;
    /**
     * The list may be null when never set, and toString then prints list=null. getList hands back
     * the live list, so callers that modify it change this entity.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getMatrixName() {
        return matrixName;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMatrixName(String matrixName) {
        this.matrixName = matrixName;
    }

    /**
     * Prints list before matrixName, and each element prints through ListBean.toString, so one
     * call can yield a long string for a large list.
     */
    @Override
    public String toString() {
        return "MatchEntity{" +
                "list=" + list +
                ", matrixName='" + matrixName + '\'' +
                '}';
    }

    /**
     * This class is static and Serializable, so it can be created and serialized without a
     * MatchEntity. Default serialization of MatchEntity walks into these list elements and throws
     * NotSerializableException if any element reachable from them is not Serializable.
     */
    public static class ListBean implements Serializable{

        public UserBean user;
        public String desc;
        public List<CardsBean> cards;

        public List<CardsBean> getCards() {
            return cards;
        }

        public String getDesc() {
            return desc;
        }

        public UserBean getUser() {
            return user;
        }

        public void setCards(List<CardsBean> cards) {
            this.cards = cards;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * For a ListBean with desc x, no user and an empty cards list, the output is
         * ListBean{user=null, desc='x', cards=[]}.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "user=" + user +
                    ", desc='" + desc + '\'' +
                    ", cards=" + cards +
                    '}';
        }

        /**
         * Holds one person's fields. MainFragChatEvent carries an instance of this class on its
         * own, outside any ListBean.
         */
        public static class UserBean implements Serializable{

            public String _id;
            /**
             * astro, age, gender and online are primitive ints, so a value never set reads as 0
             * and cannot be told apart from a real 0.
             */
            public int astro;
            public String astroName;
            public int age;
            public String avatar;
            public String birthday;
            public int gender;
            public String nickname;
            public int online;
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

            public int getGender() {
                return gender;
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

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public int getOnline() {
                return online;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            /**
             * online is not printed, so two users that differ only in online give the same text.
             * Unset string fields print as null in quotes, for example nickname='null'.
             */
            @Override
            public String toString() {
                return "UserBean{" +
                        "_id='" + _id + '\'' +
                        ", astro=" + astro +
                        ", astroName='" + astroName + '\'' +
                        ", age=" + age +
                        ", avatar='" + avatar + '\'' +
                        ", birthday='" + birthday + '\'' +
                        ", gender=" + gender +
                        ", nickname='" + nickname + '\'' +
                        '}';
            }


        }

        /**
         * One card of a ListBean. Its topic, media and extraInfo references are each null until
         * set.
         */
        public static class CardsBean implements Serializable{

            public String _id;
            public TopicBean topic;
            public MediaBean media;
            public int mediaType;
            public int cardType;
            public String remark;
            /**
             * createdAt is a long, so it can hold values beyond the int range; this code fixes no
             * unit for it.
             */
            public long createdAt;
            public int status;
            /**
             * The leading underscores of __v and _id carry into the accessor names get__v and
             * get_id, so renaming one of these fields means renaming its accessors too.
             */
            public int __v;
            public int views;
            public ExtraInfoBean extraInfo;
            /**
             * The element type is open, and the elements must themselves be Serializable for the
             * whole tree to serialize.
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

            public void setExtraInfo(ExtraInfoBean extraInfo) {
                this.extraInfo = extraInfo;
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
             * Prints every field in declaration order. topic and media print through
             * Object.toString, giving a class name and hash rather than their contents, because
             * TopicBean and MediaBean do not override it. extraInfo prints through
             * ExtraInfoBean.toString.
             */
            @Override
            public String toString() {
                return "CardsBean{" +
                        "_id='" + _id + '\'' +
                        ", topic=" + topic +
                        ", media=" + media +
                        ", mediaType=" + mediaType +
                        ", cardType=" + cardType +
                        ", remark='" + remark + '\'' +
                        ", createdAt=" + createdAt +
                        ", status=" + status +
                        ", __v=" + __v +
                        ", views=" + views +
                        ", extraInfo=" + extraInfo +
                        ", tags=" + tags +
                        '}';
            }

            /**
             * A name string and an _id string with plain accessors; the block comment below shows
             * one sample pair.
             */
            public static class TopicBean implements Serializable {
                /**
                 * name : 动画
                 * _id : 5ba5b6d20f0c420e150f927d
                 */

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
             * A url string and an int duration. duration reads 0 when unset, and this code fixes
             * no unit for it.
             */
            public static class MediaBean implements Serializable {

                public String url;
                public int duration;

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
             * Extra details of a card: location, a geo point, start and end times, subject, name,
             * school, a list of information strings and a list of QuestionsBean. The block comment
             * below shows empty lists and a zero geo point as sample values.
             */
            public static class ExtraInfoBean implements Serializable{
                /**
                 * questions : []
                 * information : []
                 * geo : {"lat":0,"lon":0}
                 * subject : 全部方向
                 */

                public String location;
                /**
                 * geo is null until set. A GeoBean that was created but never filled has lat and
                 * lon both 0.0.
                 */
                public GeoBean geo;
                /**
                 * startTime and endTime are plain longs with no ordering checked, so endTime may
                 * be smaller than startTime.
                 */
                public long startTime;
                public long endTime;
                public String subject;
                public String name;
                public String school;

                public List<String> information;
                /**
                 * Both lists are null when never set, which is different from an empty list, so
                 * code that iterates them must check for null.
                 */
                public List<QuestionsBean> questions;

                /**
                 * Latitude and longitude as doubles. 0.0 is both the default and a valid
                 * coordinate, so an unset point cannot be told apart from one at 0,0.
                 */
                public static class GeoBean implements Serializable {
                    /**
                     * lat : 0
                     * lon : 0
                     */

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

                /**
                 * Two strings, a and q, with plain accessors, held in the ExtraInfoBean.questions
                 * list. With no toString override, each element of that list prints as a class
                 * name and hash inside ExtraInfoBean.toString.
                 */
                public static class QuestionsBean implements Serializable{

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
                 * name and school are left out. geo prints as a class name and hash because
                 * GeoBean has no toString, and subject prints without quotes while location keeps
                 * them, for example subject=s, location='x'.
                 */
                @Override
                public String toString() {
                    return "ExtraInfoBean{" +
                            "endTime=" + endTime +
                            ", geo=" + geo +
                            ", subject=" + subject +
                            ", location='" + location + '\'' +
                            ", startTime=" + startTime +
                            ", information=" + information +
                            ", questions=" + questions +
                            '}';
                }
            }
        }
    }
}
