package cn.belrovio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 活动弹窗状态：0 while the activity banner may still be shown, 1 once the user has dealt with it.
 */
public class ShareActivityUtils {
    public static String activityFile = "share_activity";
    public static String statusKey = "status";

    public static int getShareStatus(Context context) {
        SharedPreferences share = context.getSharedPreferences(activityFile, Context.MODE_PRIVATE);
        return share.getInt(statusKey, 0);
    }

    public static void setShareStatus(Context context, int status) {
        SharedPreferences share = context.getSharedPreferences(activityFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(statusKey, status);
        editor.commit();
    }
}
