/*
 * Topic bean whose entries combine server data with one client-side field, select. Both the
 * wrapper and each topic implement Serializable, so serializing the wrapper also writes every
 * topic.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The topics a card can be published under:
 * {"list": [{"_id": "...", "name": "...", "cardType": n, "thumbnail": "..."}, ...]}.
 * select is local only: whether the topic is the one picked in a list.
 */
public class PersonCardTopicEntity implements Serializable {
    /**
     * Null until set, so callers check it before iterating.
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
        public String name;
        /**
         * The card type this topic belongs to; PersonCardTopicListEntity groups topics by this
         * same number.
         */
        public int cardType;
        public String thumbnail;
        /**
         * Starts false. Setting one topic true does not clear the others, so a single-choice list
         * must clear them itself.
         */
        public boolean select;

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

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
