package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * A prop card was picked to send; type is its card type.
 */
public class PropsEvent<T> implements Serializable {
    public int type;

    public PropsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PropsEvent{" +
                "type=" + type +
                '}';
    }
}
