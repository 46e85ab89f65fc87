/*
 * Wraps one AVIMConversation by reference in a mutable Serializable holder, with no check for
 * null.
 */
package cn.leancloud.chatkit.utils.event;

import cn.leancloud.im.v2.AVIMConversation;

import java.io.Serializable;

public class RedPointEvent<T> implements Serializable {
    public AVIMConversation conversation;

    public RedPointEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public AVIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
