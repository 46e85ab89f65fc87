package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * The location was refreshed; time is when (ms, 0 when not given).
 */
public class LocationRefreshEvent<T> implements Serializable {
    public Long time;

    public LocationRefreshEvent(Long time) {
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
        return "LocationRefreshEvent{" +
                "time=" + time +
                '}';
    }
}
