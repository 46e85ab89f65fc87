/*
 * Carries a play flag and an int position in a mutable Serializable holder, both set by the
 * constructor.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

public class VoicePlayEvent<T> implements Serializable {
    /**
     * TAG is an instance field rather than a static one, so each event holds its own copy and it
     * is written out with the object during Java serialization.
     */
    public String TAG = VoicePlayEvent.class.getSimpleName();
    public boolean isPlay;
    public int position;

    public VoicePlayEvent(boolean isPlay, int position) {
        this.isPlay = isPlay;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "VoicePlayEvent{" +
                "isPlay=" + isPlay +
                ", position=" + position +
                '}';
    }
}
