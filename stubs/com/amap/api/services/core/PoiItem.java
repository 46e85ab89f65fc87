// Stand-in for AMap's com.amap.api.services.core.PoiItem: one place found by PoiSearch (title, snippet = address, city, point).
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String cityName;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet, String cityName) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    /** The title, as the SDK's PoiItem prints itself. */
    @Override
    public String toString() {
        return title;
    }
}
