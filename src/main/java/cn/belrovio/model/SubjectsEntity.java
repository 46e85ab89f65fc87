/*
 * Two-level grouping: the outer list holds one SubjectEntity per category, and each of those
 * carries its own list of names under that category. The holders add no checks or copies, so
 * either list may be null.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Subjects (or jobs), grouped by category:
 * {"list": [{"category": "...", "list": ["...", ...]}, ...]}.
 */
public class SubjectsEntity implements Serializable {
    public List<SubjectEntity> list;

    public List<SubjectEntity> getList() {
        return list;
    }

    public void setList(List<SubjectEntity> list) {
        this.list = list;
    }

    public static class SubjectEntity implements Serializable {
        public String category;
        /**
         * It has the same field name as the outer list, matching the nested "list" key in the JSON
         * shape above.
         */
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
