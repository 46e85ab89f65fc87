// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeAddress: a place found by name, with its point and codes.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

public class GeocodeAddress {
    private final PlaceBook.Place place;

    GeocodeAddress(PlaceBook.Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }

    public String getAdcode() {
        return place.adcode;
    }
}
