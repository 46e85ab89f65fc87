// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory: makes marker images.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Unlike the SDK, it has no defaultMarker or fromAsset.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(0, bitmap);
    }
}
