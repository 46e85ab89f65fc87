/*
 * Stores and reads one int under the key height in the emoji_height preferences file, defaulting
 * to 0. Unlike setShareHeight in ShareEmoijiUtils, it writes any value, including 0 and negatives.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareEmojiUtils {
    public static  String fileName = "emoji_height";
    public static  String heightKey = "height";

    public static int  getHeight(Context context){
        SharedPreferences share = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return share.getInt(heightKey, 0);
    }
    public static void setHeight(Context context,int height){
        SharedPreferences share = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(heightKey, height);
        editor.commit();
    }
}
