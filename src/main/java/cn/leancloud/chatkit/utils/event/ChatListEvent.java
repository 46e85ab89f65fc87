/*
 * Wraps one otherId string in a mutable Serializable holder, with no check for null.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

public class ChatListEvent<T> implements Serializable {
    public String otherId;

    public ChatListEvent(String otherId) {
        this.otherId = otherId;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

}
