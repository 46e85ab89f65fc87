// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: the image of a marker, from a resource id or a Bitmap.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The resource the image came from, 0 when it was made from a Bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** Decodes a resource image on first use, with the context of the map that draws it. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
