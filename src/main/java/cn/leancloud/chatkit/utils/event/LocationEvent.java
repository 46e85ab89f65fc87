/*
 * Carries a picked place as a Serializable value: two double coordinates and two Strings, all set
 * by the constructor.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

/**
 * A place was picked for the chat: its coordinates, its name (title) and its address (content).
 */
public class LocationEvent<T> implements Serializable {
    /**
     * There is no range check here: any double, NaN included, is stored exactly as passed.
     */
    public double latitude;
    public double longitude;
    public String title;
    public String content;

    /**
     * Latitude comes before longitude; both are doubles, so swapped arguments compile and silently
     * store the wrong point.
     */
    public LocationEvent(double latitude, double longitude, String title, String content) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.content = content;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Doubles print in Java's default form, e.g. LocationEvent{latitude=31.23, longitude=121.47,
     * title='Park', content='1 Road'}.
     */
    @Override
    public String toString() {
        return "LocationEvent{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
