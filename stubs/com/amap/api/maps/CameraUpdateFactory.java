// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory: recentring, zooming and fitting a box.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Only these three moves are offered; the SDK's factory also has others such as zoomIn, zoomOut
 * and newLatLngZoom.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map, CameraPosition current) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map, CameraPosition current) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the box and picks the largest zoom at which it fits the map view less the padding
     * on each side. Before the view has a size only the centre changes.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map, CameraPosition current) {
                double x1 = Projection.worldX(bounds.southwest.longitude, 0);
                double x2 = Projection.worldX(bounds.northeast.longitude, 0);
                double y1 = Projection.worldY(bounds.southwest.latitude, 0);
                double y2 = Projection.worldY(bounds.northeast.latitude, 0);
                LatLng center = new LatLng(Projection.latitudeAt((y1 + y2) / 2, 0),
                        Projection.longitudeAt((x1 + x2) / 2, 0));
                int width = map.getViewWidth() - 2 * padding;
                int height = map.getViewHeight() - 2 * padding;
                float zoom = current.zoom;
                if (width > 0 && height > 0) {
                    double dx = Math.abs(x2 - x1);
                    double dy = Math.abs(y2 - y1);
                    double scale = Double.POSITIVE_INFINITY;
                    if (dx > 0) scale = Math.min(scale, width / dx);
                    if (dy > 0) scale = Math.min(scale, height / dy);
                    zoom = Double.isInfinite(scale) ? map.getMaxZoomLevel()
                            : (float) (Math.log(scale) / Math.log(2));
                }
                return new CameraPosition(center, zoom, current.tilt, current.bearing);
            }
        };
    }
}
