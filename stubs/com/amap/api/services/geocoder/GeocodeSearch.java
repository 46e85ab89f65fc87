// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding to the nearest place of the places file and geocoding of a place name (stand-in for AMap's server); answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** Coordinate type of AMap (GCJ-02). */
    public static final String AMAP = "autonavi";
    /** Coordinate type of GPS (WGS-84). */
    public static final String GPS = "gps";

    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The address of the point is that of the nearest place; the listener set when the answer arrives hears it. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        PlaceBook.Place place = PlaceBook.nearest(point.getLatitude(), point.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(query, place == null ? null : new RegeocodeAddress(place));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    /** Places whose name contains the asked name, within the city if one is given. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        for (PlaceBook.Place place : PlaceBook.all()) {
            if (name.length() > 0 && place.name.contains(name) && place.inCity(query.getCity())) {
                found.add(new GeocodeAddress(place));
            }
        }
        final GeocodeResult result = new GeocodeResult(query, found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }
}
