/*
 * Persists two ints in the emoji_state preferences file: a version under emoji_version and a
 * height under emoji_height. Each is read back with a default of 0 when absent, and writes use
 * commit, which blocks until the value is saved.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareEmoijiUtils {
    public static  String  emojiState = "emoji_state";
    public static class Key{
        public static  String  version = "emoji_version";
        public static  String  height = "emoji_height";
    }


    public static final String TAG = "ShareEmoijiUtils";
    public static int getSharePreference(Context context){
            SharedPreferences share = context.getSharedPreferences(emojiState, Context.MODE_PRIVATE);
            return share.getInt(Key.version,0);
    }
    public static void setSharePreferencee(Context context,int version){
        SharedPreferences share = context.getSharedPreferences(emojiState, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(Key.version, version);
        editor.commit();
    }

    public static int getShareHeight(Context context){
        SharedPreferences share = context.getSharedPreferences(emojiState, Context.MODE_PRIVATE);
        int param = share.getInt(Key.height,0);
        LogUtils.d(TAG, "TAG getShareHeight"+ param);

        return param;
    }

    public static void setShareHeight(Context context,int height){
        LogUtils.d(TAG, "TAG setShareHeight"+ height);

        // Zero and negative heights are ignored, so a stored value is never overwritten by them;
        // setShareHeight(ctx, 0) leaves a stored 600 in place and getShareHeight still returns
        // 600.
        if(height <= 0){
            return;
        }
        SharedPreferences share = context.getSharedPreferences(emojiState, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(Key.height, height);
        editor.commit();
    }


}
