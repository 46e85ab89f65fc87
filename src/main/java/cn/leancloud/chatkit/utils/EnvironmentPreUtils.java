/*
 * Stores and reads one int environment value in private SharedPreferences, so the value survives
 * app restarts.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class EnvironmentPreUtils {

    public static String fileName = "environment";

    public static void setEnvironment(Context context, int status) {
        // The preferences file is named by fileName ("environment"), and the value lives
        // under key "status".
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Key.status, status);
        // commit writes to disk synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }

    public static int getEnvironment(Context context) {
        SharedPreferences setting = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns 0 when nothing was ever saved, so 0 also serves as the default.
        return setting.getInt(Key.status, 0);
    }


    /**
     * SharedPreferences的键
     */
    public static class Key {

        public static String status = "status";

    }
}
