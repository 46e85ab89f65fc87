package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * A chat row of the home screen at position was opened.
 */
public class MainChatEvent<T> implements Serializable {
    public int position;

    public MainChatEvent(int position) {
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
        return "MainChatEvent{" +
                "position=" + position +
                '}';
    }
}
