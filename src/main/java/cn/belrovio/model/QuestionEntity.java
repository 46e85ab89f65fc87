package cn.belrovio.model;

import java.io.Serializable;

/**
 * The question a card asks, with the answer the owner expects; passed between screens as the
 * "Question" extra.
 */
public class QuestionEntity implements Serializable {
    public String question;
    public String answer;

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
}
