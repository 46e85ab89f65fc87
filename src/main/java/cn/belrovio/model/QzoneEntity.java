/*
 * Holds one parsed record made of a text description, a distance and two card collections, one
 * under mine and one under target. Both collections use the same card type, ViewedCardsBean, which
 * is nested inside TargetBean, so a card has the same shape whichever side it comes from. Every
 * class here is Serializable and exposes public fields next to plain getters and setters, so
 * callers may read or write either way. Nothing is validated or defaulted beyond Java's own zero
 * and null.
 */
package cn.belrovio.model;

import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import java.io.Serializable;
import java.util.List;

public class QzoneEntity implements Serializable {
    public String desc;
    /**
     * No unit is fixed here, and an unset value stays 0.0, which cannot be told apart from a real
     * zero.
     */
    public double distance;

    /**
     * mine carries only cards, while target also carries a count; either may be null when it was
     * never set.
     */
    public MineBean mine;
    public TargetBean target;

    public String getDesc() {
        return desc;
    }

    public double getDistance() {
        return distance;
    }

    public MineBean getMine() {
        return mine;
    }

    public TargetBean getTarget() {
        return target;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setMine(MineBean mine) {
        this.mine = mine;
    }

    public void setTarget(TargetBean target) {
        this.target = target;
    }

    /**
     * This is an inner (non-static) class, unlike TargetBean, so each instance keeps a hidden
     * reference to the QzoneEntity it was created from. Building one needs an enclosing instance,
     * and Java serialization writes that outer object along with it.
     */
    public class MineBean implements Serializable{
        /**
         * The element type is borrowed from TargetBean, so both sides share one card class.
         */
        public List<TargetBean.ViewedCardsBean> viewedCards;

        public List<TargetBean.ViewedCardsBean> getViewedCards() {
            return viewedCards;
        }

        public void setViewedCards(List<TargetBean.ViewedCardsBean> viewedCards) {
            this.viewedCards = viewedCards;
        }
    }

    /**
     * This is static nested, so it can be created without a QzoneEntity instance.
     */
    public static class TargetBean implements Serializable {
        /**
         * This is a plain count kept apart from viewedCards, so nothing ties it to any list size.
         */
        public int unViewedCardCount;
        public List<ViewedCardsBean> viewedCards;

        public int getUnViewedCardCount() {
            return unViewedCardCount;
        }

        public List<ViewedCardsBean> getViewedCards() {
            return viewedCards;
        }

        public void setUnViewedCardCount(int unViewedCardCount) {
            this.unViewedCardCount = unViewedCardCount;
        }

        public void setViewedCards(List<ViewedCardsBean> viewedCards) {
            this.viewedCards = viewedCards;
        }

        /**
         * Holds one card as received; each field is public and settable, and missing values stay
         * null or zero.
         */
        public static class ViewedCardsBean implements Serializable{
            /**
             * _id and __v keep their underscore names. Under an identity naming policy, such as
             * the one EntityUtils.gson uses, keys must be spelled exactly like these fields, so
             * renaming them changes which key fills them.
             */
            public String _id;
            public String user;
            public MediaBean media;
            public int mediaType;
            public int cardType;
            /**
             * A long with no time unit fixed here.
             */
            public long createdAt;
            public int status;
            public int __v;
            /**
             * Declared as Object, so any value, null included, can be stored without a type check.
             * Callers must inspect its runtime type before using it.
             */
            public Object deletedAt;
            public int views;
            public int stars;
            public String remark;
            /**
             * Reuses a nested type from the chatkit PersonCardEntity, so changes to that class
             * change what this field holds.
             */
            public PersonCardEntity.ListBean.ExtraInfoBean extraInfo;
            /**
             * With a wildcard element type, elements can be read only as Object, and nothing but
             * null can be added through this reference.
             */
            public List<?> tags;
            public TopicBean topic;
            public String get_id() {
                return _id;
            }

            public String getUser() {
                return user;
            }

            public MediaBean getMedia() {
                return media;
            }

            public int getMediaType() {
                return mediaType;
            }

            public int getCardType() {
                return cardType;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public int getStatus() {
                return status;
            }

            public int get__v() {
                return __v;
            }

            public Object getDeletedAt() {
                return deletedAt;
            }

            public int getViews() {
                return views;
            }

            public int getStars() {
                return stars;
            }

            public String getRemark() {
                return remark;
            }

            public PersonCardEntity.ListBean.ExtraInfoBean getExtraInfo() {
                return extraInfo;
            }

            public List<?> getTags() {
                return tags;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public void setMedia(MediaBean media) {
                this.media = media;
            }

            public void setMediaType(int mediaType) {
                this.mediaType = mediaType;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public void setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void set__v(int __v) {
                this.__v = __v;
            }

            public void setDeletedAt(Object deletedAt) {
                this.deletedAt = deletedAt;
            }

            public void setViews(int views) {
                this.views = views;
            }

            public void setStars(int stars) {
                this.stars = stars;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setExtraInfo(PersonCardEntity.ListBean.ExtraInfoBean extraInfo) {
                this.extraInfo = extraInfo;
            }

            public void setTags(List<?> tags) {
                this.tags = tags;
            }

            public TopicBean getTopic() {
                return topic;
            }

            public void setTopic(TopicBean topic) {
                this.topic = topic;
            }

            @Override
            public String toString() {
                // Prints every field except topic. media prints through MediaBean.toString, while
                // extraInfo and tags use whatever toString their own classes provide.
                return "ViewedCardsBean{" +
                        "_id='" + _id + '\'' +
                        ", user='" + user + '\'' +
                        ", media=" + media +
                        ", mediaType=" + mediaType +
                        ", cardType=" + cardType +
                        ", createdAt=" + createdAt +
                        ", status=" + status +
                        ", __v=" + __v +
                        ", deletedAt=" + deletedAt +
                        ", views=" + views +
                        ", stars=" + stars +
                        ", remark='" + remark + '\'' +
                        ", extraInfo=" + extraInfo +
                        ", tags=" + tags +
                        '}';
            }

            /**
             * Holds the duration and url of a card's media; duration is an int with no unit fixed
             * here.
             */
            public static class MediaBean implements Serializable {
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

                @Override
                public String toString() {
                    return "MediaBean{" +
                            "duration=" + duration +
                            ", url='" + url + '\'' +
                            '}';
                }
            }
            /**
             * Holds a topic with its own tag list; unlike the card's tags, these elements are
             * typed as String.
             */
            public static class TopicBean implements java.io.Serializable {
                public String _id;
                public String name;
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
        }
    }
}
