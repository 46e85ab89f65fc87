/*
 * Groups one offline question-and-answer exchange: the message it replaces, the question message
 * and the answer message. The constructor sets all three together, and each can later be replaced
 * through its setter. Nothing is checked, so any of the three may be null.
 */
package cn.leancloud.chatkit.datebase;

import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.im.v2.AVIMMessage;

import java.io.Serializable;

/**
 * 保存离线问答消息的类
 */
public class OfflineQuestionEntity implements Serializable {
    public AVIMMessage oldMessage;    //被替代的消息值
    public AVIMOfflineQuestionMessage questionMessage; //问题消息
    public AVIMOfflineQuestionMessage answerMessage;   //答案消息

    /**
     * Keeps the three references exactly as given, in the order old, question, answer.
     */
    public OfflineQuestionEntity(AVIMMessage oldMessage,AVIMOfflineQuestionMessage questionMessage,AVIMOfflineQuestionMessage answerMessage){
        this.oldMessage = oldMessage;
        this.questionMessage = questionMessage;
        this.answerMessage = answerMessage;

    }

    public AVIMOfflineQuestionMessage getAnswerMessage() {
        return answerMessage;
    }

    public AVIMMessage getOldMessage() {
        return oldMessage;
    }

    public AVIMOfflineQuestionMessage getQuestionMessage() {
        return questionMessage;
    }

    public void setAnswerMessage(AVIMOfflineQuestionMessage answerMessage) {
        this.answerMessage = answerMessage;
    }

    public void setOldMessage(AVIMMessage oldMessage) {
        this.oldMessage = oldMessage;
    }

    public void setQuestionMessage(AVIMOfflineQuestionMessage questionMessage) {
        this.questionMessage = questionMessage;
    }
}
