package com.selmetix.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The star total of the square that the user has already seen. The square page shows its red
 * point while the server's total is higher than this value.
 */
public class SquareUtils {
    public static String shareName = "square_star";
    public static String shareKey = "star_total";

    public static int getValue(Context context) {
        SharedPreferences share = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        return share.getInt(shareKey, 0);
    }

    public static void setValue(Context context, int total) {
        SharedPreferences share = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(shareKey, total);
        editor.commit();
    }
}
