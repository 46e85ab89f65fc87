/*
 * Holds one picked offline question as a plain value object. The constructor sets all three public
 * fields, and they can later be read or replaced directly or through the getters and setters.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * An offline question was picked to send: its type (cards), question and answer.
 */
public class OfflineQuestionEvent<T> implements Serializable {
    /**
     * The card type number is stored exactly as passed; nothing here checks its range.
     */
    public int type;
    public String question;
    public String answer;

    public OfflineQuestionEvent(int type, String question, String answer) {
        this.type = type;
        this.question = question;
        this.answer = answer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
        // Each string is wrapped in single quotes. A null question or answer therefore prints as
        // 'null', and an empty one prints as ''.
        return "OfflineQuestionEvent{" +
                "type=" + type +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
