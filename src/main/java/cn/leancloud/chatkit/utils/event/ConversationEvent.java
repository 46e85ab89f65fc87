/*
 * Wraps one AVIMConversation in a mutable Serializable holder. The object is kept by reference, so
 * later changes to that conversation show through getAvimConversation.
 */
package cn.leancloud.chatkit.utils.event;

import cn.leancloud.im.v2.AVIMConversation;

import java.io.Serializable;

public class ConversationEvent<T> implements Serializable {
    public AVIMConversation avimConversation;

    public ConversationEvent(AVIMConversation avimConversation) {
        this.avimConversation = avimConversation;
    }

    public AVIMConversation getAvimConversation() {
        return avimConversation;
    }

    public void setAvimConversation(AVIMConversation avimConversation) {
        this.avimConversation = avimConversation;
    }

}
