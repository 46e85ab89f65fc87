/*
 * Typed chat message, type number 11, that holds a question and the answer its sender expects,
 * both as plain strings; the adapter shows it with the question row.
 */
package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * A question with the answer its sender expects; the receiver may show the answer.
 */
@AVIMMessageType(type = AVIMQuestionMessage.MESSAGE_TYPE)
public class AVIMQuestionMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 11;

    @AVIMMessageField(name = "question")
    String question;

    @AVIMMessageField(name = "answer")
    String answer;

    public AVIMQuestionMessage() {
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

    /**
     * Returns a fixed label, not the question or the answer, wherever a one-line summary of the
     * message is asked for.
     */
    @Override
    public String getShorthand() {
        return "[问题]";
    }
}
