/*
 * Holds a place from a location message: a display name, a street address and a nested coordinate
 * pair. The fields carry the JSON key names, so renaming one stops it being filled from the
 * message.
 */
package cn.leancloud.chatkit.okhttp.entity.im;

import java.io.Serializable;

/**
 * A place sent in a location message:
 * {"location": "place name", "address": "street address", "geo": {"lat": 0.0, "lon": 0.0}}.
 */
public class LocationEntity implements Serializable {
    public String location;
    public String address;
    /**
     * Null when the message has no geo object, so check it before reading the coordinates.
     */
    public GeoBean geo;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public GeoBean getGeo() {
        return geo;
    }

    public void setGeo(GeoBean geo) {
        this.geo = geo;
    }

    @Override
    public String toString() {
        return "LocationEntity{" +
                "location='" + location + '\'' +
                ", address='" + address + '\'' +
                ", geo=" + geo +
                '}';
    }

    /**
     * A separate type from PersonCoupleEntity's GeoBean despite the same shape; neither can be
     * assigned to the other.
     */
    public static class GeoBean implements Serializable {
        /**
         * Primitive fields, so a missing lat or lon reads as 0.0, which looks the same as a real
         * zero.
         */
        public double lat;
        public double lon;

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

        @Override
        public String toString() {
            return "GeoBean{" +
                    "lat=" + lat +
                    ", lon=" + lon +
                    '}';
        }
    }
}
