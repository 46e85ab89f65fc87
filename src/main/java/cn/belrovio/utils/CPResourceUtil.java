package cn.belrovio.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package.
 */
public class CPResourceUtil {

    /**
     * Id of the colour resource named name, 0 when there is none.
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
