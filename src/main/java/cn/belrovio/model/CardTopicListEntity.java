/*
 * Holds a list of topic entries, each a plain data bean with public fields and matching getters
 * and setters. It keeps no logic of its own.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

public class CardTopicListEntity implements Serializable {

    /**
     * Null until assigned, so readers must treat a null list and an empty list as different
     * states.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A separate type from MapCardDetailEntity.ListBean despite the same simple name, so
     * references must name the outer class to avoid mixing them up.
     */
    public static class ListBean implements Serializable {

        /**
         * cardType and mediaType are plain ints, and no set of allowed values is checked here.
         */
        public int cardType;
        public String category;
        /**
         * endTime and startTime are raw longs with no ordering check, and both read 0 when absent.
         */
        public long endTime;
        public int mediaType;
        public String name;
        public long startTime;
        public String thumbnail;
        public String _id;

        public int getCardType() {
            return cardType;
        }

        public String getCategory() {
            return category;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getMediaType() {
            return mediaType;
        }

        public String getName() {
            return name;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String get_id() {
            return _id;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
