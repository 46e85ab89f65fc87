/*
 * Two-level bean for the help index: groups in list, and a group's articles in sub. Both levels
 * are static nested classes that implement Serializable, because serializing the outer object also
 * writes every nested group and article.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The help index: groups, each with its articles:
 * {"list": [{"title": "...", "sub": [{"_id": "...", "title": "...", "type": n}, ...]}, ...]}.
 */
public class HelpEntity implements Serializable {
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
        public String title;
        /**
         * Articles of this group, kept in the order they were set; null until set.
         */
        public List<SubBean> sub;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        public static class SubBean implements Serializable {
            public String _id;
            public String title;
            /**
             * Stored as a plain int; nothing here interprets its values.
             */
            public int type;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
