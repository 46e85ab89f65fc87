/*
 * Keeps two strings in the private preferences file new_dialogue, with one getter and one setter
 * per key. Getters return "" when nothing is stored. Setters use commit, so the write is finished
 * before they return, blocking the calling thread.
 */
package cn.belrovio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The activity GIF last downloaded: the URL it came from and the local file it was written to.
 * Both are "" until a download has been saved.
 */
public class NewDialogueUtils {
    public static String dialogueFile = "new_dialogue";

    /**
     * These are the key names inside the preferences file. Renaming one leaves values stored under
     * the old name unread.
     */
    public static class Key {
        public static String url = "url";
        public static String path = "path";
    }

    public static String getUrl(Context context) {
        SharedPreferences share = context.getSharedPreferences(dialogueFile, Context.MODE_PRIVATE);
        return share.getString(Key.url, "");
    }

    public static void setUrl(Context context, String url) {
        SharedPreferences share = context.getSharedPreferences(dialogueFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(Key.url, url);
        editor.commit();
    }

    public static String getPath(Context context) {
        SharedPreferences share = context.getSharedPreferences(dialogueFile, Context.MODE_PRIVATE);
        return share.getString(Key.path, "");
    }

    public static void setPath(Context context, String path) {
        SharedPreferences share = context.getSharedPreferences(dialogueFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(Key.path, path);
        editor.commit();
    }
}
