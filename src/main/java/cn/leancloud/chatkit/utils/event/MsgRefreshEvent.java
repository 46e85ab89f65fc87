package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * A message row at position was clicked, so its unread mark goes away.
 */
public class MsgRefreshEvent<T> implements Serializable {
    public int position;

    public MsgRefreshEvent(int position) {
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
        return "MsgRefreshEvent{" +
                "position=" + position +
                '}';
    }
}
