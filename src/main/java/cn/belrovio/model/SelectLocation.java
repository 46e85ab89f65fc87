/*
 * Holds a chosen location as a latitude/longitude pair of doubles, plus a title and content
 * string, with public fields and matching accessors.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class SelectLocation implements Serializable {
    /**
     * Unset coordinates stay 0.0, which is also a valid latitude and longitude, so a missing point
     * cannot be told from a real one.
     */
    public double currentLatitude;//当前纬度
    public double currentLongitude;//当前经度
    public String title;
    public String content;


    public String getContent() {
        return content;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentLatitude(double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public void setCurrentLongitude(double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
