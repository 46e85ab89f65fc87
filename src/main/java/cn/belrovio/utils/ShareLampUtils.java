package cn.belrovio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 点灯提示：0 until the user has seen the lamp dialog (ClickLampDialog stores 1, or 0 again when
 * the user unticks it).
 */
public class ShareLampUtils {
    public static String lampFile = "share_lamp";
    public static String lampKey = "lamp";

    public static int getSharePreference(Context context) {
        SharedPreferences share = context.getSharedPreferences(lampFile, Context.MODE_PRIVATE);
        return share.getInt(lampKey, 0);
    }

    public static void setSharePreferencee(Context context, int value) {
        SharedPreferences share = context.getSharedPreferences(lampFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(lampKey, value);
        editor.commit();
    }
}
