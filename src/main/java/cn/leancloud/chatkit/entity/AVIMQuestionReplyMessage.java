/*
 * Typed chat message, type number 18, that carries a question together with the answer given to
 * it. It is a separate class from the question message, so the adapter's instanceof checks give it
 * its own reply row whatever order they run in.
 */
package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * The answer to a question or to a meeting card (独家出击): the question and the answer given.
 */
@AVIMMessageType(type = AVIMQuestionReplyMessage.MESSAGE_TYPE)
public class AVIMQuestionReplyMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 18;

    @AVIMMessageField(name = "question")
    String question;

    @AVIMMessageField(name = "answer")
    String answer;

    public AVIMQuestionReplyMessage() {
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
     * Returns a fixed label, so a summary never shows the answer text.
     */
    @Override
    public String getShorthand() {
        return "[回答]";
    }
}
