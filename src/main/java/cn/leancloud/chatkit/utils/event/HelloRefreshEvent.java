/*
 * Carries a request to refresh the hello list as a Serializable event holding one int.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * The list of greetings (hello list) must be fetched again.
 */
public class HelloRefreshEvent<T> implements Serializable {
    /**
     * Stored as given, with no range check; the only constructor requires a value.
     */
    public int position;

    public HelloRefreshEvent(int position) {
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
        return "HelloRefreshEvent{" +
                "position=" + position +
                '}';
    }
}
