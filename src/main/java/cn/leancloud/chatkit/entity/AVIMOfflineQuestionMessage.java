/*
 * Typed chat message, type number 13, that bundles a question with its answer, sending time,
 * sender and target id. Each annotated field travels under its quoted name in the message content,
 * and the adapter shows the message with the offline-question row.
 */
package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * An offline question (真心话) with its answer, the time it was sent, the sender (user, JSON
 * of ImUserEntity: id, name, avatar) and the other user's id (targetId).
 */
@AVIMMessageType(type = AVIMOfflineQuestionMessage.MESSAGE_TYPE)
public class AVIMOfflineQuestionMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    /**
     * Must differ from the other typed message numbers shown (-1 and 10 to 19), because the type
     * annotation maps received content to this class by it.
     */
    public static final int MESSAGE_TYPE = 13;

    @AVIMMessageField(name = "question")
    String question;

    @AVIMMessageField(name = "answer")
    String answer;

    /**
     * Sending time, ms since 1970.
     */
    @AVIMMessageField(name = "messageSendTime")
    long messageSendTime;

    /**
     * JSON of ImUserEntity.
     */
    @AVIMMessageField(name = "user")
    String user;

    /**
     * Holds the other user's id as plain text, unlike user, which is a JSON string to be parsed.
     */
    @AVIMMessageField(name = "targetId")
    String targetId;

    public AVIMOfflineQuestionMessage() {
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
     * Gives 0 when no time was set or received, since a primitive long has no null.
     */
    public long getMessageSendTime() {
        return messageSendTime;
    }

    public void setMessageSendTime(long messageSendTime) {
        this.messageSendTime = messageSendTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String getShorthand() {
        return "[真心话]";
    }
}
