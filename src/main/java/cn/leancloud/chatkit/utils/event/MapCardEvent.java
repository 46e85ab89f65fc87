package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * The map card at postion changed (e.g. a meeting was started from it).
 */
public class MapCardEvent<T> implements Serializable {
    public int postion;

    public MapCardEvent(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    @Override
    public String toString() {
        return "MapCardEvent{" +
                "postion=" + postion +
                '}';
    }
}
