/*
 * Holds one AVIMConversation in a static field in memory. Nothing is written to SharedPreferences
 * whatever the method names say, the context arguments are ignored, and the value is lost when the
 * process ends.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;

import cn.leancloud.im.v2.AVIMConversation;

public class ShareHelpUtils
{


    public static String sharePreference = "share_preference";
      public static class Key{
        public static  String step = "help";
    }
    public static AVIMConversation avimConversation ;


    public static String TAG = "ShareHelpUtils";

    public  static AVIMConversation getSharePreference(final Context context){
        return avimConversation;
    }
    public static void setSharePreference(Context context, AVIMConversation conversation){
           avimConversation = conversation;
    }


}
