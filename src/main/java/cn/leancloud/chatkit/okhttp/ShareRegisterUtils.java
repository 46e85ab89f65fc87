/*
 * Reads and writes registration form fields in the plain SharedPreferences file "user_register",
 * using the static strings as key names. Each setter commits at once on the calling thread.
 * Getters return "", 0f or 0 when a key is missing. cleanValue erases the whole file, including
 * keys written from outside this class.
 */
package cn.leancloud.chatkit.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareRegisterUtils {
    public static String share_name = "user_register";
    public static String phoneCode = "phone_code";
    public static String username = "username";
    public static String sex = "sex";
    public static String phone = "phone";
    public static String birthday = "birthday";
    public static String weight="weight";
    public static String location="location";
    public static String height="height";
    public static String job="job";

    public static void setStringValue(Context context, String key, String value) {
        // Mode 0 is the same value as Context.MODE_PRIVATE.
        SharedPreferences.Editor sp = context.getSharedPreferences(share_name, 0).edit();
        sp.putString(key, value);
        // commit blocks until the write finishes, so later reads on any thread see the value.
        sp.commit();
    }
    public static void setFloatValue(Context context, String key, float value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(share_name, 0).edit();
        sp.putFloat(key, value);
        sp.commit();
    }
    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(share_name, 0).edit();
        sp.putInt(key, value);
        sp.commit();
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(share_name, 0);
        return sp.getString(key, "");
    }
    public static float getFloatValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(share_name, 0);
        // Android's getFloat throws ClassCastException if the key holds a value of another type,
        // for example one written with setIntValue.
        return sp.getFloat(key, 0f);
    }
    public static int getIntValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(share_name, 0);
        return sp.getInt(key, 0);
    }

    public static void cleanValue(Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(share_name, 0).edit();
        sp.clear();
        sp.commit();
    }

}
