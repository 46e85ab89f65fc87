/*
 * Pairs a boolean replay flag with an AVIMMessage in a mutable Serializable holder, both set by
 * the constructor.
 */
package cn.leancloud.chatkit.utils.event;

import cn.leancloud.im.v2.AVIMMessage;

import java.io.Serializable;

public class ReplyPropsEvent<T> implements Serializable {
    public boolean replay;
    public AVIMMessage message;

    public ReplyPropsEvent(boolean replay, AVIMMessage message) {
        this.replay = replay;
        this.message = message;
    }

    public AVIMMessage getMessage() {
        return message;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setMessage(AVIMMessage message) {
        this.message = message;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    /**
     * With replay false and a null message, the output is ReplyPropsEvent{replay=false,
     * message=null}.
     */
    @Override
    public String toString() {
        return "ReplyPropsEvent{" +
                "replay=" + replay +
                ", message=" + message +
                '}';
    }
}
