package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * The chat list must be fetched again; position is the row that changed (0 when not known).
 */
public class ChatRefreshEvent<T> implements Serializable {
    public int position;

    public ChatRefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "ChatRefreshEvent{" +
                "position=" + position +
                '}';
    }
}
