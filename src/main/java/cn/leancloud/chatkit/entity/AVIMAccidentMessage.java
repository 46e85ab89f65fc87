package cn.leancloud.chatkit.entity;

import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.im.v2.AVIMMessageField;
import cn.leancloud.im.v2.AVIMMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

/**
 * 独家出击 (meeting card) message: the card's questions and picture, and the answer once the
 * other user has given it.
 */
@AVIMMessageType(type = AVIMAccidentMessage.MESSAGE_TYPE)
public class AVIMAccidentMessage extends AVIMTypedMessage implements LCChatMessageInterface {

    public static final int MESSAGE_TYPE = 10;

    /**
     * The card's questions, as text.
     */
    @AVIMMessageField(name = "questions")
    String questions;

    /**
     * URL of the card's picture.
     */
    @AVIMMessageField(name = "image")
    String image;

    /**
     * The other user's answer; null or empty while unanswered.
     */
    @AVIMMessageField(name = "answer")
    String answer;

    public AVIMAccidentMessage() {
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String getShorthand() {
        return "[独家出击]";
    }
}
