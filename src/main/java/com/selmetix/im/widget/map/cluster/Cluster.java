/*
 * Holds one group of map items: a fixed position, the items in the order they were added, and the
 * marker drawn for it.
 */
package com.selmetix.im.widget.map.cluster;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import cn.belrovio.model.ClusterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of nearby map items, shown by one marker at the position of its first item.
 */
public class Cluster {
    public LatLng mLatLng;
    public List<ClusterItem> mClusterItems;
    public Marker mMarker;

    public Cluster(LatLng latLng) {
        // The position never changes after construction; items added later do not move it.
        mLatLng = latLng;
        mClusterItems = new ArrayList<>();
    }

    public void addClusterItem(ClusterItem clusterItem) {
        mClusterItems.add(clusterItem);
    }

    public int getClusterCount() {
        return mClusterItems.size();
    }

    public LatLng getCenterLatLng() {
        return mLatLng;
    }

    /**
     * Set by the overlay once the marker is on the map, and reset to null when the markers are
     * cleared.
     */
    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getMarker() {
        return mMarker;
    }

    /**
     * Returns the live list, so later additions show through it.
     */
    public List<ClusterItem> getmClusterItems() {
        return mClusterItems;
    }
}
