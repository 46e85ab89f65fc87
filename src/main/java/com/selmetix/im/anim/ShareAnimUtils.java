/*
 * Static helpers that store and read the card's top and bottom positions as ints in the private
 * preferences file called name, reached through the ImApp instance.
 */
package com.selmetix.im.anim;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmetix.im.base.ImApp;

public class ShareAnimUtils {
    public static String name = "share_animation";
    public static String cardTop = "card_location_top";
    public static String cardBottom = "card_location_bottom";

    public static String cardWidth = "card_location_width";
    public static String cardHeight = "card_location_height";



    public static void setCardTop(int top) {
        SharedPreferences.Editor editor =
                ImApp.getInstance().
                        getSharedPreferences(name, Context.MODE_PRIVATE).
                        edit();
        editor.putInt(cardTop, top);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public static int getCardTop() {
        // Returns 0 when no top has been stored yet, so a missing value cannot be told apart from
        // a stored 0.
        return ImApp.getInstance().
                getSharedPreferences(name, Context.MODE_PRIVATE).
                getInt(cardTop, 0);
    }

    public static void setCardBottom(int bottom) {
        SharedPreferences.Editor editor =
                ImApp.getInstance().
                        getSharedPreferences(name, Context.MODE_PRIVATE).
                        edit();
        editor.putInt(cardBottom, bottom);
        editor.commit();
    }

    public static int getCardBottom() {
        return ImApp.getInstance().
                getSharedPreferences(name, Context.MODE_PRIVATE).
                getInt(cardBottom, 0);
    }
}
