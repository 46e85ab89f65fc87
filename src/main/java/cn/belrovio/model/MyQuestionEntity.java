package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's own offline questions with answers:
 * {"list": [{"_id": "...", "question": "...", "answer": "..."}, ...]}.
 */
public class MyQuestionEntity implements Serializable {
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
        public String answer;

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

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "_id='" + _id + '\'' +
                    ", question='" + question + '\'' +
                    ", answer='" + answer + '\'' +
                    '}';
        }
    }
}
