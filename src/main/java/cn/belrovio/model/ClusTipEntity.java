/*
 * Plain serializable holder for the grouped clue tags. The outer list and each group's inner list
 * of tag strings are read or replaced through public fields or their accessors, with no copying or
 * checks.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Clue tags offered for a card, grouped by category:
 * {"list": [{"category": "...", "list": ["tag", ...]}, ...]}.
 */
public class ClusTipEntity implements Serializable {
    /**
     * Null until set, so callers check it before iterating over the groups.
     */
    public List<ClusEntity> list;

    public List<ClusEntity> getList() {
        return list;
    }

    public void setList(List<ClusEntity> list) {
        this.list = list;
    }

    public static class ClusEntity implements Serializable {
        public String category;
        public List<String> list;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
