/*
 * Builds a static map image request for one point, returned as a Uri or as a String with identical
 * text.
 */
package cn.leancloud.chatkit.utils;

import android.net.Uri;

public class MapUtils {

    public static Uri getMapUri(double lat, double lng) {
        // Longitude comes before latitude: lat 39.9 and lng 116.4 give location and marker
        // 116.4,39.9, at zoom 17 and size 150*150.
        return Uri.parse("http://restapi.amap.com/v3/staticmap?location=" + lng + "," + lat + "&zoom=17&scale=2&size=150*150&markers=mid,,A:" + lng + "," + lat + "&key=" + "YOUR_AMAP_KEY");
    }

    public static String getMapUrl(double lat, double lng) {
        return "http://restapi.amap.com/v3/staticmap?location=" + lng + "," + lat + "&zoom=17&scale=2&size=150*150&markers=mid,,A:" + lng + "," + lat + "&key=" + "YOUR_AMAP_KEY";
    }

}
