// Stand-in for AMap's com.amap.api.location.AMapLocationClient: the device's location. Each fix is read from the Java system property amap.location="lat,lng" (default: 天安门, 39.908823,116.397470); amap.location.error=<code> makes fixes fail with that error code. Fixes carry the address of the nearest place of the places file and reach the listener on the main thread, once or every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceBook;

public class AMapLocationClient {
    public static final String PROPERTY_LOCATION = "amap.location";
    public static final String PROPERTY_ERROR = "amap.location.error";
    public static final String DEFAULT_LOCATION = "39.908823,116.397470";

    private static AMapLocation lastKnownLocation;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readLocation();
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                setLastKnownLocation(location);
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                main.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** The first fix comes soon after on the main thread; starting again restarts. */
    public void startLocation() {
        main.removeCallbacks(fix);
        started = true;
        main.post(fix);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The last successful fix of any client, or null before the first one. */
    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    private static synchronized void setLastKnownLocation(AMapLocation location) {
        lastKnownLocation = location;
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String error = System.getProperty(PROPERTY_ERROR, "").trim();
        if (error.length() > 0 && !"0".equals(error)) {
            location.errorCode = Integer.parseInt(error);
            location.errorInfo = "location error " + error;
            return location;
        }
        String[] parts = System.getProperty(PROPERTY_LOCATION, DEFAULT_LOCATION).split(",");
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10f);
        PlaceBook.Place place = PlaceBook.nearest(lat, lng);
        if (place != null) {
            location.country = "中国";
            location.province = place.province;
            location.city = place.city;
            location.district = place.district;
            location.street = place.street;
            location.streetNum = place.number;
            location.cityCode = place.cityCode;
            location.adCode = place.adcode;
            location.aoiName = place.name;
            location.address = place.region() + place.street + place.number + place.name;
        }
        return location;
    }
}
