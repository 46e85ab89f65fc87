/*
 * Saves two int step counters in the share_first_popwindow preferences: firstStep through
 * getSharePreference and setSharePreferencee, and personStep through getPersonPre and
 * setPersonPre. Both read 0 until first written. currentStep is a separate static in-memory
 * counter that none of these methods touch.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePopUtils {
    public static  String  firstPopwindow = "share_first_popwindow";
    public static class Key{
        public static  String  fisrtStep = "firstStep";
        public static  String  personStep = "personStep";
    }


    public static int currentStep =0;

    public static int getSharePreference(Context context){
        SharedPreferences share = context.getSharedPreferences(firstPopwindow, Context.MODE_PRIVATE);
        return share.getInt(Key.fisrtStep, 0);
    }
    public static void setSharePreferencee(Context context,int step){
        SharedPreferences share = context.getSharedPreferences(firstPopwindow, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // The field is spelled fisrtStep, but the stored key string is firstStep. Renaming the
        // field is harmless, while changing the string would orphan values already saved.
        editor.putInt(Key.fisrtStep, step);
        editor.commit();
    }


    public static int getPersonPre(Context context){
        SharedPreferences share = context.getSharedPreferences(firstPopwindow, Context.MODE_PRIVATE);
        return share.getInt(Key.personStep, 0);
    }

    public static void setPersonPre(Context context,int step){
        SharedPreferences share = context.getSharedPreferences(firstPopwindow, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(Key.personStep, step);
        editor.commit();
    }



}
