// Stand-in for AMap's com.amap.api.maps.Projection: maps points to screen pixels and back (Web Mercator, 256 px world at zoom 0, camera target at the view centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * The camera's tilt and bearing are ignored in both directions, unlike the SDK, whose
     * projection follows a rotated or tilted map.
     */
    public Point toScreenLocation(LatLng latLng) {
        double z = camera.zoom;
        double x = worldX(latLng.longitude, z) - worldX(camera.target.longitude, z) + width / 2.0;
        double y = worldY(latLng.latitude, z) - worldY(camera.target.latitude, z) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double z = camera.zoom;
        double x = worldX(camera.target.longitude, z) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude, z) + point.y - height / 2.0;
        return new LatLng(latitudeAt(y, z), longitudeAt(x, z));
    }

    static double worldSize(double zoom) {
        return 256.0D * Math.pow(2.0D, zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0D) / 360.0D * worldSize(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double lat = Math.max(-85.05112878D, Math.min(85.05112878D, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5D - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static double longitudeAt(double x, double zoom) {
        return x / worldSize(zoom) * 360.0D - 180.0D;
    }

    static double latitudeAt(double y, double zoom) {
        double n = Math.PI * (1 - 2 * y / worldSize(zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
