package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * A dialog over the chat closed: the soft keyboard the chat opened must close too.
 */
public class KeyBoardEvent<T> implements Serializable {
    public int position;

    public KeyBoardEvent(int position) {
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
        return "KeyBoardEvent{" +
                "position=" + position +
                '}';
    }
}
