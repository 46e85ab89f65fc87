package cn.belrovio.widget.utils;

import android.util.Log;

/**
 * Log工具类
 */
public class LogUtils {

    /**
     * Defaults to false, so nothing logs until it is set (e.g. in the application's onCreate).
     */
    public static boolean isDebug;

    public static void d(String TAG, String msg) {
        if (isDebug) {
            // The concatenation turns a null message into the text "null".
            Log.d(TAG, "" + msg);
        }
    }
}
