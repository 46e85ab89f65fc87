/*
 * Holds a list result as a total plus a list of entries, each pairing a card, a creation time and
 * a user. The nested classes only store values through public fields and accessors, and none of
 * them contain logic. Every class is Serializable, so a whole result can be passed around as one
 * object.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

public class SquareStarEntity implements Serializable {
    /**
     * Kept as a separate field, with nothing tying it to list.size(), so it can differ from the
     * number of entries actually held.
     */
    public int total;
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One entry; card, createdAt and user are independent and stay null or zero when missing.
     */
    public static class ListBean implements Serializable{
        public CardBean card;
        /**
         * The entry's own timestamp, since CardBean carries none; no unit is fixed here.
         */
        public long createdAt;
        public UserBean user;

        public CardBean getCard() {
            return card;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public UserBean getUser() {
            return user;
        }

        public void setCard(CardBean card) {
            this.card = card;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * A reduced card holding only an id, two int type codes and media. It is a separate class
         * from QzoneEntity's card type, so values of one cannot be assigned to the other.
         */
        public static class CardBean implements Serializable{
            public String _id;
            public int cardType;
            public MediaBean media;
            public int mediaType;

            public int getCardType() {
                return cardType;
            }

            public MediaBean getMedia() {
                return media;
            }

            public int getMediaType() {
                return mediaType;
            }

            public String get_id() {
                return _id;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public void setMedia(MediaBean media) {
                this.media = media;
            }

            public void setMediaType(int mediaType) {
                this.mediaType = mediaType;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            /**
             * Has the same two fields as QzoneEntity's MediaBean but is a distinct class. It has
             * no toString of its own, so printing it gives the default Object form.
             */
            public static class MediaBean implements Serializable{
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

        /**
         * A minimal user of nickname, avatar and id, with values stored as received and no checks.
         */
        public static class UserBean implements Serializable{
            public String nickname;
            public String avatar;
            /**
             * Under an identity naming policy, this field matches only a key spelled exactly _id.
             */
            public String _id;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String get_id() {
                return _id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
