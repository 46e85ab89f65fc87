// Stand-in for AMap's com.amap.api.maps.CameraUpdate: a change of the camera, made by CameraUpdateFactory and applied by AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera after this update, from the current one; zoom limits are applied by the map. */
    abstract CameraPosition apply(AMap map, CameraPosition current);
}
