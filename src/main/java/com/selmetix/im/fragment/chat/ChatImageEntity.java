/*
 * Serializable holder pairing an avatar string with a chat id, with getters, setters and a
 * toString that prints both. TAG is an instance field, not static or transient, so it is
 * serialized along with the data.
 */
package com.selmetix.im.fragment.chat;

import java.io.Serializable;

public class ChatImageEntity implements Serializable {
    public String TAG = ChatImageEntity.class.getSimpleName();

    public String avatar;
    public String chatId;

    public String getAvatar() {
        return avatar;
    }

    public String getChatId() {
        return chatId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public String toString() {
        return "ChatImageEntity{" +
                "chatId='" + chatId + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
