/*
 * Contract exposing an AMap LatLng position and an int type for each item.
 */
package cn.belrovio.model;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
    int getType();
}
