/*
 * Looks up a drawable by resource id through the given context's resources.
 */
package com.selmetix.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ImageUtils {

    public static Drawable getDrawable(Context context, int resources) {
        return context.getResources().getDrawable(resources);
    }

}
