/*
 * Holds one position as two doubles, set together by the constructor and changeable one at a time
 * through the setters; nothing checks their range.
 */
package cn.belrovio.model;

import java.io.Serializable;

/**
 * A position sent with a card: {"lat": ..., "lon": ...}.
 */
public class GeoEntity implements Serializable {
    public double lat;
    public double lon;

    public GeoEntity(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
