/*
 * Persists a latitude and a longitude in the share_map_location preferences. Each double is stored
 * as its raw 64-bit pattern in a long because SharedPreferences has no double type. Zero inputs
 * are skipped, so a stored coordinate is never replaced by 0; when nothing was stored, reads
 * return longBitsToDouble(0), which is 0.0.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareMapUtils {
    public static String mapLocation = "share_map_location";

    public static void setLatitude(Context context,double position) {
        if (position == 0){
            return;
        }
        SharedPreferences share = context.getSharedPreferences(mapLocation, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // The long holds the exact bits of the double, so getLatitude recovers the same value; for
        // example 39.9 comes back as 39.9 with no rounding.
        editor.putLong("latitude", Double.doubleToRawLongBits(position));
        editor.commit();
    }

    public static double  getLatitude(Context context){
        SharedPreferences share = context.getSharedPreferences(mapLocation,Context.MODE_PRIVATE);
       return Double.longBitsToDouble(share.getLong("latitude", 0));
    }

    public static void setLongitude(Context context,double position){
        if (position == 0){
            return;
        }
        SharedPreferences share = context.getSharedPreferences(mapLocation,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();

        editor.putLong("longitude", Double.doubleToRawLongBits(position));
        editor.commit();
    }

    public static double  getLongitude(Context context){
        SharedPreferences share = context.getSharedPreferences(mapLocation,Context.MODE_PRIVATE);
       return Double.longBitsToDouble(share.getLong("longitude", 0));
    }


}
