/*
 * Carries three ints, current, all and position, set together by the constructor and changeable
 * through setters.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

public class VoiceProgressEvent<T> implements Serializable {
    /**
     * TAG is an instance field rather than a static one, so it is stored in each event and
     * serialized along with it.
     */
    public String TAG = VoiceProgressEvent.class.getSimpleName();
    public int current;
    public int all;
    public int position;

    public VoiceProgressEvent(int current, int all, int position) {
        this.current = current;
        this.all = all;
        this.position = position;
    }

    public int getAll() {
        return all;
    }

    public int getCurrent() {
        return current;
    }

    public int getPosition() {
        return position;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * position is left out, so current=5, all=20 and position=3 prints as
     * VoiceProgressEvent{current=5, all=20}.
     */
    @Override
    public String toString() {
        return "VoiceProgressEvent{" +
                "current=" + current +
                ", all=" + all +
                '}';
    }
}
