package cn.belrovio.event;

import java.io.Serializable;

/**
 * What the voice service is asked to do, passed as the intent extra "VoiceEvent": type 0 plays
 * url (of the given duration) for the card at position, type -1 stops it.
 */
public class VoiceEvent implements Serializable {
    public int type;
    public int duration;
    public String url;
    public int position;

    public VoiceEvent(int type, int duration, String url, int position) {
        this.type = type;
        this.duration = duration;
        this.url = url;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "VoiceEvent{" +
                "type=" + type +
                ", duration=" + duration +
                ", url='" + url + '\'' +
                ", position=" + position +
                '}';
    }
}
