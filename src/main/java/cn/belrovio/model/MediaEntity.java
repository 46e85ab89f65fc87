package cn.belrovio.model;

import java.io.Serializable;

/**
 * The media of a card: {"url": "..."} for a picture, {"url": "...", "duration": n} for a voice
 * clip. duration stays null (and is left out of the request) for pictures.
 */
public class MediaEntity implements Serializable {
    public String url;
    public Integer duration;

    public MediaEntity(String url) {
        this.url = url;
    }

    public MediaEntity(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
