/*
 * Bean for the answer listing nearby cards, nested three levels deep: each card in list holds its
 * extra info, media and owner as static nested classes. Every level implements Serializable,
 * because serializing the list writes each card and every object nested in it. All fields are
 * public with matching accessors, and none is checked or copied.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Cards (or accident cards) near a position: {"list": [card, ...]}. A card carries its type
 * (2 is an accident card, whose extraInfo.endTime ends it), media, view and meeting counts,
 * met (1 when the user already met its owner) and its owner.
 */
public class MapCardListEntity implements Serializable {
    /**
     * Null until set, so callers check it before iterating over the cards.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        public String _id;
        /**
         * A primitive, so a card whose type was never set reads as 0 rather than as an accident
         * card.
         */
        public int cardType;
        /**
         * A reference that is null until set, so check it before reading endTime.
         */
        public ExtraInfoBean extraInfo;
        public MediaBean media;
        /**
         * An int flag rather than a boolean, so any value other than 1 reads as not met, including
         * 0.
         */
        public int met;
        public int views;
        /**
         * views and meetCount both default to 0 when never set.
         */
        public int meetCount;
        public UserBean user;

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

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public MediaBean getMedia() {
            return media;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        public int getMet() {
            return met;
        }

        public void setMet(int met) {
            this.met = met;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getMeetCount() {
            return meetCount;
        }

        public void setMeetCount(int meetCount) {
            this.meetCount = meetCount;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class ExtraInfoBean implements Serializable {
            /**
             * Kept as a long, so a millisecond timestamp fits without overflow; this bean neither
             * converts nor compares it.
             */
            public long endTime;

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
        }

        public static class MediaBean implements Serializable {
            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * The owner's profile; its _id is the owner's id, which is separate from the card's own
         * _id above.
         */
        public static class UserBean implements Serializable {
            public String _id;
            public String avatar;
            public String nickname;
            /**
             * Defaults to 0 when never set, which cannot be told apart from a real age of 0.
             */
            public int age;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }
        }
    }
}
