package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * One tick (a second) of the countdown clock; time is the tick's value (0 when not given).
 */
public class TimeEvent<T> implements Serializable {
    public Long time;

    public TimeEvent(Long time) {
        this.time = time;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TimeEvent{" +
                "time=" + time +
                '}';
    }
}
