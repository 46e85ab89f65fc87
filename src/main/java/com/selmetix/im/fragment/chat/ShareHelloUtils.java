/*
 * Stores one integer under "hello_count" in the private preference file "share_hello". Reading an
 * unset value returns 0. Writing uses commit, which saves synchronously; its success result is
 * ignored.
 */
package com.selmetix.im.fragment.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareHelloUtils {

    public static String name = "share_hello";
    public static String key = "hello_count";

    public static int getSharePreference(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public static void setSharePreferencee(Context mContext, int count) {
        SharedPreferences settings = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, count);
        editor.commit();//提交
    }

}
