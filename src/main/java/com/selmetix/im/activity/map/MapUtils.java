/*
 * Two static helpers on AMap LatLng points. getDistance returns the great-circle distance in
 * metres: it places both points on a unit sphere and turns the straight chord between them into an
 * arc. getZoomLevel measures the distance with AMapUtils.calculateLineDistance and picks a zoom
 * level from a threshold table, lower for points farther apart. Neither helper calls the other.
 */
package com.selmetix.im.activity.map;

import cn.belrovio.widget.utils.LogUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * 高德地图工具类
 */

public class MapUtils {
    public static String TAG = "MapUtils";

    /**
     * 获取两点地理坐标的距离
     * @param locationA
     * @param locationB
     * @return
     */
    public static double getDistance(LatLng locationA, LatLng locationB) {
        // A null point is rejected with IllegalArgumentException rather than producing a number.
        if (null == locationA || null == locationB) {
            throw new IllegalArgumentException("非法坐标值，不能为null");
        }
        // Math.cos and Math.sin take radians, so each degree value is scaled by the same factor
        // first.
        double lon1 = locationA.longitude * 0.01745329251994329;
        double lat1 = locationA.latitude * 0.01745329251994329;
        double lon2 = locationB.longitude * 0.01745329251994329;
        double lat2 = locationB.latitude * 0.01745329251994329;
        double[] xyz1 = new double[3], xyz2 = new double[3];

        // Unit vectors for each point; for example, (0,0) and (0,90) give (1,0,0) and (0,1,0), a
        // chord of √2, asin(√2/2) = π/4, and about 10,007,543 m.
        xyz1[0] = Math.cos(lon1) * Math.cos(lat1);
        xyz1[1] = Math.cos(lat1) * Math.sin(lon1);
        xyz1[2] = Math.sin(lat1);

        xyz2[0] = Math.cos(lon2) * Math.cos(lat2);
        xyz2[1] = Math.cos(lat2) * Math.sin(lon2);
        xyz2[2] = Math.sin(lat2);

        // 弦长换算为球面距离，乘以地球直径（米）
        return Math.asin(
                Math.sqrt((xyz1[0] - xyz2[0]) * (xyz1[0] - xyz2[0]) +
                        (xyz1[1] - xyz2[1]) * (xyz1[1] - xyz2[1]) +
                        (xyz1[2] - xyz2[2]) * (xyz1[2] - xyz2[2])) / 2.0
        ) * 12742001.5798544;
    }



    // 根据距离设置地图缩放级别
    public static float getZoomLevel(LatLng centerPoint, LatLng mapCenterPoint) {

        // Kept when the distance is at least 2000000 m, since no threshold is larger: one step
        // out from the last threshold's 6.
        float zoomLevel = 5;

        // Distance thresholds in metres, in ascending order, matched against the measured
        // distance.
        double[] dis = new double[]{50, 100, 200, 500, 1000,2000,5000,10000,20000,25000,50000,100000,200000,500000,1000000,2000000};

        // Distance comes from AMapUtils here, not from getDistance above.
        double distance = AMapUtils.calculateLineDistance(centerPoint, mapCenterPoint);
        LogUtils.d(TAG, "robin addMarker MapUtils" + distance);
        for (int i = 0, size = dis.length; i < size; i++) {
            // The first threshold strictly above the distance gives 21 minus its index: 300 m
            // first falls under 500 at index 3, giving 18; under 50 m gives 21; exactly 50 m gives
            // 20.
            if (dis[i] - distance > 0) {
                zoomLevel = 18 - i + 3;
                break;
            }
        }
        return zoomLevel;
    }


}
