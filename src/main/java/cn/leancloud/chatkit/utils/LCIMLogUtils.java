package cn.leancloud.chatkit.utils;

import android.util.Log;

/**
 * Log of the chat kit, under LCIMConstants.LCIM_LOG_TAG.
 */
public class LCIMLogUtils {

    /**
     * Logs an error reported by the IM service together with its stack trace. null is ignored.
     */
    public static void logException(Throwable throwable) {
        if (null != throwable) {
            Log.e(LCIMConstants.LCIM_LOG_TAG, "", throwable);
        }
    }
}
