/*
 * Serializable holder for a server answer: the outer list holds ListBean items, each pairing an id
 * with its question text. Getters and setters only read or replace fields, with no copying or
 * checks, so an unset list stays null.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended questions to ask offline: {"list": [{"_id": "...", "question": "..."}, ...]}.
 */
public class RecommandEntity implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        public String _id;
        public String question;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        /**
         * Both fields are printed in quotes, so an unset item prints as ListBean{_id='null',
         * question='null'}.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "_id='" + _id + '\'' +
                    ", question='" + question + '\'' +
                    '}';
        }
    }
}
