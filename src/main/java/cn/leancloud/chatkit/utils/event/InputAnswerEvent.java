/*
 * Carries a question, its answer and a message id as three strings, all set together by the
 * constructor and each changeable through a setter.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

public class InputAnswerEvent<T> implements Serializable {
    public String question;
    public String answer;
    public String messageId;

    public InputAnswerEvent(String question, String answer, String messageId) {
        this.question = question;
        this.answer = answer;
        this.messageId = messageId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * The string is labelled QuestionEvent, leaves out messageId and begins its body with a comma,
     * for example QuestionEvent{, question='q', answer='a'}.
     */
    @Override
    public String toString() {
        return "QuestionEvent{" +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
