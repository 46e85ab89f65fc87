/*
 * Holds an AVIMMessage, a question string and an int type as a mutable Serializable value.
 */
package cn.leancloud.chatkit.utils.event;

import cn.leancloud.im.v2.AVIMMessage;

import java.io.Serializable;

public class AnswerEvent<T> implements Serializable {
    public AVIMMessage message;
    public String question;
    public int type;

    /**
     * This constructor leaves type at 0 and question null, while the int constructor leaves
     * message null, so readers must know which form they were given.
     */
    public AnswerEvent(AVIMMessage message) {
        this.message = message;
    }

    public AnswerEvent(int type) {
        this.type = type;
    }

    public AVIMMessage getMessage() {
        return message;
    }

    public String getQuestion() {
        return question;
    }

    public int getType() {
        return type;
    }

    public void setMessage(AVIMMessage message) {
        this.message = message;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * message is left out, for example AnswerEvent{type=2, question='null'} when no question was
     * set.
     */
    @Override
    public String toString() {
        return "AnswerEvent{" +
                "type=" + type +
                ", question='" + question + '\'' +
                '}';
    }
}
